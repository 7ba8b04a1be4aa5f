<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*, utilidades.TextoHTML" %>
<% Hashtable categorias = (Hashtable) request.getAttribute("categorias"); %>
<h2>Nuevo producto</h2>
<% if ("POST".equals(request.getMethod())) { %>
<p><%= "1".equals(request.getAttribute("insertado")) ? "Producto insertado." : "No se ha podido insertar el producto." %></p>
<% } %>
<form action="Principal?accion=NuevoProducto" method="post" enctype="multipart/form-data">
  <table border="0">
    <tr><td>Nombre</td><td><input type="text" name="nombre"></td></tr>
    <tr><td>Marca</td><td><input type="text" name="marca"></td></tr>
    <tr><td>Descripción corta</td><td><input type="text" name="descripcionCorta"></td></tr>
    <tr><td>Descripción larga</td><td><input type="text" name="descripcionLarga"></td></tr>
    <tr><td>Precio</td><td><input type="text" name="precio"></td></tr>
    <tr><td>Categoría</td><td><select name="idcategoria">
<% if (categorias != null) {
     for (Enumeration e = categorias.keys(); e.hasMoreElements(); ) {
       String id = (String) e.nextElement(); %>
      <option value="<%= id %>"><%= TextoHTML.escapa((String) categorias.get(id)) %></option>
<%   }
   } %>
    </select></td></tr>
    <tr><td>Destacado</td><td><input type="checkbox" name="destacado"></td></tr>
    <tr><td>Imagen (JPEG)</td><td><input type="file" name="imagen"></td></tr>
  </table>
  <input type="submit" value="Insertar">
</form>
