<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="/WEB-INF/tienda.tld" prefix="t" %>
<h2>Carrito</h2>
<table border="0" cellpadding="5">
  <tr><th>Producto</th><th>Precio</th><th>Cantidad</th><th></th><th>Subtotal</th></tr>
<t:carrito>
  <tr>
    <td>${t:html(nombre)}</td>
    <td>${precio} &euro;</td>
    <td>
      <form action="ActualizaCarrito.do" method="post">
        <input type="hidden" name="id" value="${id}">
        <input type="text" name="cantidad" value="${cantidad}" size="4">
        <input type="submit" value="Actualizar">
      </form>
    </td>
    <td><a href="EliminaDelCarrito.do?id=${id}">Eliminar</a></td>
    <td>${subtotal} &euro;</td>
  </tr>
</t:carrito>
</table>
<p>Total: ${total} &euro; (${numProductos} producto(s))</p>
<p><a href="FormularioPedido.do">Hacer el pedido</a></p>
