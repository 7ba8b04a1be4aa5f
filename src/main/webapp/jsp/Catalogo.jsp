<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<h2>Productos de la categoría</h2>
<%@ include file="ListaProductos.jspf" %>
