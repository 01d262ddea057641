<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/jwaf.tld" prefix="jwaf" %>
<html>
<head><title>jwaf - Ingreso</title></head>
<body>
<h1>Ingreso</h1>
<form method="post" action="main.ctrl">
  <input type="hidden" name="action" value="login">
  Usuario: <input type="text" name="rLogin"><br>
  Clave: <input type="password" name="rPassword"><br>
  <input type="submit" value="Ingresar">
</form>
<p><jwaf:dummy name="jwaf"/></p>
</body>
</html>
