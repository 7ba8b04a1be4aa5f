<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.*, utilidades.TextoHTML" %>
<% Hashtable categorias = (Hashtable) request.getAttribute("categorias");
   String error = (String) request.getAttribute("error"); %>
<h2>Categorías</h2>
<% if (error != null) { %>
<p><font color="red"><%= TextoHTML.escapa(error) %></font></p>
<% } %>
<table border="0" cellpadding="3">
<% if (categorias != null) {
     for (Enumeration e = categorias.keys(); e.hasMoreElements(); ) {
       String id = (String) e.nextElement();
       String categoria = TextoHTML.escapa((String) categorias.get(id)); %>
  <tr>
    <td>
      <form action="Principal?accion=AdminCategorias" method="post">
        <input type="hidden" name="operacion" value="modifica">
        <input type="hidden" name="id" value="<%= id %>">
        <input type="text" name="categoria" value="<%= categoria %>">
        <input type="submit" value="Cambiar nombre">
      </form>
    </td>
    <td>
      <form action="Principal?accion=AdminCategorias" method="post">
        <input type="hidden" name="operacion" value="borra">
        <input type="hidden" name="id" value="<%= id %>">
        <input type="hidden" name="categoria" value="<%= categoria %>">
        <input type="submit" value="Borrar">
      </form>
    </td>
  </tr>
<%   }
   } %>
</table>
<h3>Nueva categoría</h3>
<form action="Principal?accion=AdminCategorias" method="post">
  <input type="hidden" name="operacion" value="nueva">
  <input type="text" name="categoria">
  <input type="submit" value="Añadir">
</form>
