/*
 * Stand-in for com.isavvix.tools.HttpMultiPartParser, the multipart/form-data parser
 * of the isavvix upload library, which no registry serves. Written from its caller,
 * AbstractFileParser.getParameters: parseData reads the request body and returns
 * each form field by name, a String for a plain field and a FileInfo for a file part.
 * The boundary given is a prefix: the first body line that starts with it is the
 * delimiter between the parts.
 */
package com.isavvix.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

public class HttpMultiPartParser {

	private static final String CRLF = "\r\n";

	public Hashtable parseData(InputStream pData, String pBoundary) throws IOException {
		ByteArrayOutputStream buffer_ = new ByteArrayOutputStream();
		byte[] chunk_ = new byte[8192];
		for (int n; (n = pData.read(chunk_)) > 0;)
			buffer_.write(chunk_, 0, n);
		byte[] body_ = buffer_.toByteArray();
		// ISO-8859-1 keeps one char per byte, so indexes match the bytes
		String text_ = new String(body_, StandardCharsets.ISO_8859_1);
		Hashtable fields_ = new Hashtable();

		int start_ = text_.startsWith(pBoundary) ? 0 : text_.indexOf(CRLF + pBoundary);
		if (start_ < 0)
			return fields_;
		if (start_ > 0)
			start_ += CRLF.length();
		String delimiter_ = text_.substring(start_, text_.indexOf(CRLF, start_));
		int part_ = start_ + delimiter_.length() + CRLF.length();
		int next_;
		while ((next_ = text_.indexOf(CRLF + delimiter_, part_)) >= 0) {
			int headersEnd_ = text_.indexOf(CRLF + CRLF, part_);
			if (headersEnd_ < 0 || headersEnd_ > next_)
				break;
			String headers_ = text_.substring(part_, headersEnd_);
			String name_ = headerParam(headers_, "name");
			String fileName_ = headerParam(headers_, "filename");
			int contentStart_ = headersEnd_ + 2 * CRLF.length();
			if (name_ != null) {
				if (fileName_ != null) {
					byte[] contents_ = new byte[next_ - contentStart_];
					System.arraycopy(body_, contentStart_, contents_, 0, contents_.length);
					fields_.put(name_, new FileInfo(name_, fileName_, contentType(headers_), contents_));
				} else {
					fields_.put(name_, new String(body_, contentStart_, next_ - contentStart_, StandardCharsets.UTF_8));
				}
			}
			part_ = next_ + CRLF.length() + delimiter_.length() + CRLF.length();
		}
		return fields_;
	}

	private static String headerParam(String pHeaders, String pParam) {
		String key_ = " " + pParam + "=\"";
		int i = pHeaders.indexOf(key_);
		if (i < 0) {
			key_ = ";" + pParam + "=\"";
			i = pHeaders.indexOf(key_);
		}
		if (i < 0)
			return null;
		int from_ = i + key_.length();
		return pHeaders.substring(from_, pHeaders.indexOf('"', from_));
	}

	private static String contentType(String pHeaders) {
		for (String line_ : pHeaders.split(CRLF)) {
			if (line_.toLowerCase().startsWith("content-type:"))
				return line_.substring("content-type:".length()).trim();
		}
		return null;
	}

}
