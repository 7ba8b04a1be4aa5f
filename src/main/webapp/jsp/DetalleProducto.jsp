<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="modelo.Producto" %>
<% Producto producto = (Producto) request.getAttribute("producto"); %>
<% if (producto == null) { %>
<p>No se encuentra el producto.</p>
<% } else { %>
<h2><%= producto.nombre %></h2>
<img src="images/productos/<%= producto.id %>.jpg" alt="<%= producto.nombre %>">
<p>Marca: <%= producto.marca %></p>
<p><%= producto.descripcionCorta %></p>
<p><%= producto.descripcionLarga %></p>
<p>Precio: <%= new java.text.DecimalFormat("#,###.00").format(producto.precio) %> &euro;</p>
<p><a href="ProductoAlCarrito.do?id=<%= producto.id %>">Añadir al carrito</a></p>
<% } %>
