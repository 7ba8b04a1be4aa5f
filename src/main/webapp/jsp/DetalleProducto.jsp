<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="modelo.Producto, utilidades.TextoHTML" %>
<% Producto producto = (Producto) request.getAttribute("producto"); %>
<% if (producto == null) { %>
<p>No se encuentra el producto.</p>
<% } else { %>
<h2><%= TextoHTML.escapa(producto.nombre) %></h2>
<img src="images/productos/<%= producto.id %>.jpg" alt="<%= TextoHTML.escapa(producto.nombre) %>">
<p>Marca: <%= TextoHTML.escapa(producto.marca) %></p>
<p><%= TextoHTML.escapa(producto.descripcionCorta) %></p>
<p><%= TextoHTML.escapa(producto.descripcionLarga) %></p>
<p>Precio: <%= new java.text.DecimalFormat("#,##0.00").format(producto.precio) %> &euro;</p>
<p><a href="ProductoAlCarrito.do?id=<%= producto.id %>">Añadir al carrito</a></p>
<% } %>
