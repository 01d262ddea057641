<%@ page contentType="text/html; charset=UTF-8" import="org.brivovio.jwaf.model.User,org.brivovio.jwaf.util.StringFormater" %>
<%@ taglib uri="/WEB-INF/jwaf.tld" prefix="jwaf" %>
<%
  // editar_usuario deja el usuario en s_editUser; sin el, el formulario crea uno nuevo
  boolean edit_ = "editar_usuario".equals(request.getParameter("action"));
  User user_ = edit_ ? (User) session.getAttribute("s_editUser") : new User();
%>
<html>
<head><title>jwaf - Usuario</title></head>
<body>
<h1><%= edit_ ? "Editar usuario" : "Nuevo usuario" %></h1>
<form method="post" action="main.ctrl">
  <input type="hidden" name="action" value="<%= edit_ ? "actualizar_usuario" : "crear_usuario" %>">
  Login: <input type="text" name="rLogin" value="<%= StringFormater.valideNull(user_.getLogin()) %>" <%= edit_ ? "readonly" : "" %>><jwaf:fieldError field="rLogin"/><br>
  Clave: <input type="password" name="rPassword" value="<%= StringFormater.valideNull(user_.getPassword()) %>"><jwaf:fieldError field="rPassword"/><br>
  Nombre: <input type="text" name="rName" value="<%= StringFormater.valideNull(user_.getName()) %>"><jwaf:fieldError field="rName"/><br>
  Apellido: <input type="text" name="rSname" value="<%= StringFormater.valideNull(user_.getSname()) %>"><jwaf:fieldError field="rSname"/><br>
  Email: <input type="text" name="rEmail" value="<%= StringFormater.valideNull(user_.getEmail()) %>"><jwaf:fieldError field="rEmail"/><br>
  Direccion: <input type="text" name="rAddress" value="<%= StringFormater.valideNull(user_.getAddress()) %>"><br>
  Telefono: <input type="text" name="rPhone" value="<%= StringFormater.valideNull(user_.getPhone()) %>"><br>
  Documento: <input type="text" name="rNumberId" value="<%= StringFormater.valideNull(user_.getNumberId()) %>"><br>
  Perfil: <jwaf:comboProfiles name="rProfileId" all="false" selectionIndex="<%= String.valueOf(user_.getProfile().getId()) %>"/><br>
  <input type="submit" value="Guardar">
</form>
<a href="main.ctrl?action=listar_usuarios">Volver</a>
</body>
</html>
