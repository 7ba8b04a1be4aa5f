<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<h2>Bienvenido a la tienda</h2>
<p>Productos destacados:</p>
<%@ include file="ListaProductos.jspf" %>
