<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<h2>Resultados de la búsqueda</h2>
<%@ include file="ListaProductos.jspf" %>
