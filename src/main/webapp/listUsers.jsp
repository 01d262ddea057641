<%@ page contentType="text/html; charset=UTF-8" import="java.util.*,org.brivovio.jwaf.model.User" %>
<%@ taglib uri="/WEB-INF/jwaf.tld" prefix="jwaf" %>
<%
  // columnas de PageTag (en el orden de las propiedades del bean) y sus titulos
  session.setAttribute("s_descriptors", new String[] {"email", "login", "name", "sname", "stateId"});
  session.setAttribute("s_titleNames", new String[] {"Email", "", "Login", "Nombre", "Apellido", "Estado"});
%>
<html>
<head><title>jwaf - Usuarios</title></head>
<body>
<h1>Usuarios</h1>
<form method="post" action="main.ctrl">
  <input type="hidden" name="action" value="borrar_usuarios">
  <table border="1">
    <jwaf:page action="main.ctrl?action=listar_usuarios" listName="s_listUsers" descriptorName="s_descriptors" checkBoxName="delusers" descSelectedName="login"/>
  </table>
  <jwaf:duplicateSubmit/>
  <input type="submit" value="Borrar seleccionados">
</form>
<ul>
<%
  List users_ = (List) session.getAttribute("s_listUsers");
  for (int i = 0; users_ != null && i < users_.size(); i++) {
    String login_ = java.net.URLEncoder.encode(((User) users_.get(i)).getLogin(), "UTF-8");
%>
  <li><%= login_ %>:
    <a href="main.ctrl?action=editar_usuario&amp;rLoginEditUser=<%= login_ %>">editar</a>
    <a href="main.ctrl?action=activar_usuario&amp;rLoginStateUser=<%= login_ %>">activar</a>
    <a href="main.ctrl?action=desactivar_usuario&amp;rLoginStateUser=<%= login_ %>">desactivar</a>
    <a href="main.ctrl?action=borrar_usuario&amp;rLogin=<%= login_ %>">borrar</a></li>
<% } %>
</ul>
<a href="main.ctrl?action=nuevo_usuario">Nuevo usuario</a> |
<a href="main.ctrl?action=inicio">Salir</a>
</body>
</html>
