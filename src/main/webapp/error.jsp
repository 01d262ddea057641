<%@ page contentType="text/html; charset=UTF-8" %>
<%
  Exception exception_ = (Exception) request.getAttribute("r_exception");
  Object message_ = request.getAttribute("r_outputMessage");
%>
<html>
<head><title>jwaf - Error</title></head>
<body>
<h1>Error</h1>
<% if (message_ != null) { %><p class="message"><%= message_ %></p><% } %>
<p class="exception"><%= exception_ == null ? "" : exception_.getMessage() %></p>
<a href="main.ctrl?action=inicio">Volver al ingreso</a>
</body>
</html>
