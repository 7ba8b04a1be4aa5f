/*
 * Base for request actions: setModelo must supply the ModeloTienda before perform, which reads
 * request attributes and stores its results there.
 */
package controlador.acciones;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import modelo.ModeloTienda;

public abstract class Accion {
    protected ModeloTienda tienda;
    protected ServletContext application;

    public void setModelo(ModeloTienda tienda) {
        this.tienda = tienda;
    }
    
    public abstract String getName();
    public abstract void perform(HttpServletRequest request);}
