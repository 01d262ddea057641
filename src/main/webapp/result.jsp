<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>jwaf</title></head>
<body>
<p class="message"><%= request.getAttribute("r_outputMessage") %></p>
<a href="main.ctrl?action=listar_usuarios">Usuarios</a>
</body>
</html>
