package controlador;

import controlador.acciones.Accion;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import modelo.ModeloTienda;

/**
 * Holds the table from operation to Mapeo read from the mapping file, and runs the matching action
 * for each request.
 */
public class GestorFlujo {
    private HashMap mapeos = null;
    private String oDefault;
    private String pError;

    // Obtiene el objeto handler para cargar la informacion requerida del XML, toda la informacion la vamos cargando a un mapeo (objeto mapeo) que a su vez
    // vamos incrustando en el mapeos (objeto HashMap)
    public GestorFlujo(String UrlMapeos) {
        this.mapeos = new HashMap();
        try {
            MapeosHandler mapeosHandler = new MapeosHandler(this.mapeos);
            SAXParserFactory factory  = SAXParserFactory.newInstance();
            SAXParser        saxParser = factory.newSAXParser();
            saxParser.parse(UrlMapeos, mapeosHandler);
            this.oDefault = mapeosHandler.getODefault();
            this.pError = mapeosHandler.getPError();
        } catch (Exception e) {
            // A parse failure is only logged. Entries read before it stay, and oDefault and pError
            // may stay null.
            System.err.println(this.getName() + "::Constructor: Excepción: " + e);
        }
    }

    public String doAccion(ModeloTienda tienda, HttpServletRequest request, String op) {
        String vista;
        Accion  accion = null;
        Mapeo   mapeo  = null;
        
        // A new action instance is built from its class name on every request, so actions keep no
        // state between requests.
        try {
            mapeo  = (Mapeo)  this.mapeos.get(op);

            // Si la operacion no tiene mapeo se usa el mapeo por defecto
            if (mapeo == null) {
                // An unknown or null operation uses the mapping named by oDefault.
                mapeo  = (Mapeo)  this.mapeos.get(this.oDefault);
            }

            // Cargamos la clase de la accion
            accion = (Accion) this.getClass().getClassLoader().loadClass(mapeo.accion).newInstance();
            
        } catch(Exception e) {
            System.err.println(this.getName() + "::doAccion: Excepción: " + e);
        }
        
        try {
			/* Asignamos el modelo a la accion y la ejecutamos. */
            accion.setModelo(tienda);
            // Any exception from perform, ExcepcionFalloGeneral included, sends the view to pError
            // with the message in the "error" attribute.
            accion.perform(request);
            vista = mapeo.vista;            
        } catch(Exception e) {
            System.err.println(this.getName() + "::doAccion: Excepción: " + e.toString());
			String error = "Se ha producido un error al ejecutar: " + (mapeo == null ? op : mapeo.accion) + "<br><br>" + e.toString();
			request.setAttribute("error", error);
			vista = this.pError;
        }
        
		return vista;
    }

    public String getName() {return "GestorFlujo";}
}
