package controlador;

// Clase para organizar las operaciones 
public class Mapeo {
    public String accion;
    public String vista;
}
