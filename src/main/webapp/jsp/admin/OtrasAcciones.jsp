<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<% String resultado = (String) request.getAttribute("resultado"); %>
<h2>Ejecutar SQL</h2>
<form action="Principal?accion=OtrasAcciones" method="post">
  <textarea name="sql" rows="6" cols="80"></textarea><br>
  <input type="submit" value="Ejecutar">
</form>
<%= resultado == null ? "" : resultado %>
