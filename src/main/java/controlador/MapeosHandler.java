/*
 * SAX callback handler that fills the caller's HashMap with one Mapeo per mapeo element, keyed by
 * its operacion attribute, and records the root element's oDefault and pError attributes for the
 * getters. startElement opens a record, characters gathers text, and endElement stores that text,
 * trimmed, into the open record, so the getters and the map are complete only after parsing ends.
 */
package controlador;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MapeosHandler extends DefaultHandler { 
    private StringBuffer buffer;
    private HashMap mapeos;
    private Mapeo mapeo;
	private String oDefault;
	private String pError;
    private String operacion;

    public MapeosHandler(HashMap mapeos) { 
        // Obtenemos la referencia del mapeo que compartira la informacion con nosotros
        this.mapeos = mapeos;
    }    

	public String getODefault() {return this.oDefault;}

	public String getPError() {return this.pError;}
    
    // Inicio de las tags del XML
    public void startElement(String namespaceURI, String sName, String qName, Attributes attrs) throws SAXException {
        // Resetting here keeps only the text after the latest start tag, so whitespace between
        // tags never leaks into vista or accion-class.
        this.buffer = null;
        if (qName.equalsIgnoreCase("mapeos")) {
            if (attrs != null) {
				this.oDefault = attrs.getValue("oDefault").trim();
				this.pError   = attrs.getValue("pError").trim();			
            }
        } else if(qName.equalsIgnoreCase("mapeo")) {
            if (attrs != null) {
                this.mapeo = new Mapeo();
                this.operacion = attrs.getValue("operacion").trim();
            }
        }
	}
    
    // Final de las tags del XML
    public void endElement(String namespaceURI, String sName, String qName) throws SAXException {
        // Closing tags seen while no mapeo is open, such as the root, are ignored.
        if (this.mapeo == null) return;
        String cuerpo = buffer == null ? "" : buffer.toString();
        this.buffer = null;
        if (qName.equalsIgnoreCase("vista"))
            this.mapeo.vista = cuerpo.trim();
        else if (qName.equalsIgnoreCase("accion-class"))
            this.mapeo.accion = cuerpo.trim();
        else if (qName.equalsIgnoreCase("mapeo")) {
            // A repeated operacion replaces the earlier entry, since HashMap.put overwrites it.
            this.mapeos.put(this.operacion, this.mapeo);
            this.mapeo = null;
        }
    }
    
    // Obtiene lo encontrado dentro de las tags del XML
    public void characters(char[] buf, int offset, int len) throws SAXException {
        String s = new String(buf, offset, len);
        
        if (this.buffer == null)
            this.buffer = new StringBuffer(s);
        else
            this.buffer.append(s);
    }
}
