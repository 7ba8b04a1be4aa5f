<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<html>
<head>
<title>Administración de la tienda</title>
</head>
<body>
<h1>Administración de la tienda</h1>
<form action="<%= request.getContextPath() %>/admin/Principal" method="post">
  <input type="hidden" name="accion" value="Bienvenida">
  <table border="0">
    <tr><td>Usuario</td><td><input type="text" name="Login"></td></tr>
    <tr><td>Contraseña</td><td><input type="password" name="Password"></td></tr>
  </table>
  <input type="submit" value="Entrar">
</form>
</body>
</html>
