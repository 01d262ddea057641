/*
 * Stand-in for com.isavvix.tools.FileInfo, the file part of a multipart form as
 * parsed by the isavvix upload library, which no registry serves. Written from
 * its callers (AbstractFileParser, AbstractFile): the form field, the client's file
 * name, the content type and the bytes sent.
 */
package com.isavvix.tools;

public class FileInfo {

	private String name;
	private String clientFileName;
	private String fileContentType;
	private byte[] fileContents;

	public FileInfo(String pName, String pClientFileName, String pContentType, byte[] pContents) {
		name = pName;
		clientFileName = pClientFileName;
		fileContentType = pContentType;
		fileContents = pContents;
	}

	public String getName() {
		return name;
	}

	public String getClientFileName() {
		return clientFileName;
	}

	public String getFileContentType() {
		return fileContentType;
	}

	public byte[] getFileContents() {
		return fileContents;
	}

}
