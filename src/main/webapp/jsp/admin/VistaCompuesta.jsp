<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% String principal = request.getContextPath() + "/admin/Principal?accion="; %>
<html>
<head>
<title>Administración de la tienda</title>
</head>
<body>
<h1>Administración de la tienda</h1>
<p>
  <a href="<%= principal %>AdminCategorias">Categorías</a> |
  <a href="<%= principal %>NuevoProducto">Nuevo producto</a> |
  <a href="<%= principal %>OtrasAcciones">Otras acciones</a> |
  <a href="<%= principal %>Salir">Salir</a>
</p>
<hr>
<jsp:include page="<%= (String) request.getAttribute(\"cuerpo\") %>" />
</body>
</html>
