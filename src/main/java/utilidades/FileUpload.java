package utilidades;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

/**
 * Esta clase recibe los ficheros de cada usuario
 * y los organiza de modo que se puedan trasladar a un lugar concreto de nuestro sistema.
 */

public class FileUpload {

	private static int MAXLINEA = 256;                                            //tamaño máximo en bytes de cada lectura de línea
	private String carpeta = null;
	private String nombrefichero = null;
	private String nombreficheroVolcado = null;
	private boolean ficheroTemporal = false;

	private boolean enable = true;                                                //habilitado

	private String delimitador = null;                                            //delimitador entre las partes del formulario multipart

	private ServletInputStream in = null;
	private byte[] line;                                                                    //buffer de la línea leída
	private Hashtable parametros = new Hashtable();                                    //parámetros del formulario
	
	public void setCarpeta(String carpeta) {                                //recibe la ruta
		this.carpeta = carpeta;
	}

	public void setNombrefichero(String nombrefichero) {            //nombre del fichero
		this.nombrefichero = nombrefichero;
	}

	public void setFicheroTemporal() {                                        //deja el fichero subido en un fichero temporal
		ficheroTemporal = true;
	} 

	public void setNombreficheroVolcado(String nombreficheroVolcado) {    //nombre del fichero donde se vuelca la petición
		this.nombreficheroVolcado = nombreficheroVolcado;
	}

	public int doUpload(HttpServletRequest request) throws IOException {        //procesa la petición; -1 si está deshabilitado o vacía

		parametros.clear();                                                            //cada petición empieza sin parámetros
		if (!enable) return -1;                                                        //si no está habilitado, salir

		in = request.getInputStream();                                            //obtener un inputStream
		line = new byte[MAXLINEA];                                                            //crear el array

		int i = in.readLine(line,0,MAXLINEA);                                    //i == -1 en EOF
		if (i == -1) return i;                                                                //salir si no hay datos
		//Asumimos que la primera linea contiene el delimitador, comprobar.
		int longDelimitador = i-2;                                                            //sin el fin de línea
		delimitador = new String(line, 0, longDelimitador);
		while (i != -1) {
			String linea = new String(line, 0, i);
			if (linea.startsWith("Content-Disposition: form-data; name=\"")) {                //cabecera de una parte del formulario
				String paramFichero = esFichero(linea);
				
				if (paramFichero != null) {                                        //la parte es un fichero
					if (doFichero(linea, paramFichero) == -1) throw new IOException("FileUpload::doUpload: no se ha podido guardar el fichero");
				}
				else                      doParameter(linea);                    //la parte es un parámetro normal
			}
			i = in.readLine(line,0,MAXLINEA);                                            //leer otra línea
		}
		return 0;
	}

	private void doParameter(String lineaActual) throws IOException {

		int pos = lineaActual.indexOf("name=\"");                                    //obtener nombre
		String nombre = lineaActual.substring(pos+6, lineaActual.length()-3);

		int i = in.readLine(line,0,MAXLINEA);                                            //saltarse la línea en blanco
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		i = in.readLine(line,0,MAXLINEA);
		while (i != -1 && !new String(line, 0, i).startsWith(delimitador)) {            //el valor puede ocupar varias líneas
			buffer.write(line, 0, i);
			i = in.readLine(line,0,MAXLINEA);                                            //hasta el delimitador, que se consume
		}
		byte[] bytes = buffer.toByteArray();
		String valor = (new String(bytes, 0, Math.max(bytes.length-2, 0))).trim();        //leer el valor del parámetro, sin el fin de línea

		parametros.put(nombre,valor);                                                    //almacenamos el parámetro
	}

	private String esFichero(String lineaActual) throws IOException {    //devuelve el nombre del parámetro si la parte es un fichero, o null

		String ef = null;

		int pos = lineaActual.indexOf("\"; filename=\"");                            //pos == -1 si no tiene fichero
		if (pos != -1) {
			int posi = lineaActual.indexOf("name=\"");                        //busca en la lineaActual name=
			String nombreParam =
				lineaActual.substring(posi+6,pos);
			String pathfichero =
				lineaActual.substring(pos+13,lineaActual.length()-3);
			
			pos = Math.max(pathfichero.lastIndexOf("\\"),
				pathfichero.lastIndexOf("/"));                            //quitar la ruta del cliente
			if (pos != -1)
				nombrefichero = pathfichero.substring(pos+1);
			else
				nombrefichero = pathfichero;

			ef = nombreParam;
		}

		return ef;
	}

	private int doFichero(String lineaActual, String nombreParametro) throws IOException {

		int i = in.readLine(line,0,MAXLINEA);                                    //saltar las cabeceras de la parte
		i = in.readLine(line,0,MAXLINEA);
		i = in.readLine(line,0,MAXLINEA);                                            //primera línea del contenido

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		String linea = new String(line, 0, i);

		while (i != -1 && !linea.startsWith(delimitador)) {                            //leer hasta el siguiente delimitador
			buffer.write(line, 0, i);
			i = in.readLine(line,0,MAXLINEA);
			linea = new String(line, 0, i);
		}

		if (buffer.size() <= 2){                                                                //fichero vacío: solo el fin de línea antes del delimitador
			return 0;
		}

		try {
			File temp = File.createTempFile("atiii", "");
			temp.deleteOnExit();

			RandomAccessFile f = new RandomAccessFile(temp, "rw");
			byte[] bytes = buffer.toByteArray();
			int l = bytes.length-2;                                                                    //sin el fin de línea antes del delimitador
			if (l < 0) l = 0;
			try {
				f.write(bytes, 0, l);
			} finally {
				f.close();
			}

			if (ficheroTemporal) {
				parametros.put(nombreParametro, temp.getPath());
			} else {
				File file = new File(nombrefichero);
				File dir = new File(carpeta);

				Files.move(temp.toPath(), new File(dir, file.getName()).toPath());        //sin reemplazar un fichero que ya exista
				parametros.put(nombreParametro, carpeta + nombrefichero);                                    //el fichero ya está en la carpeta
			}

			return 1;

		} catch (Exception e) {
			System.err.println("FileUpload::doFichero: Excepción: " + e.toString());
		}
		return -1;
	}

	public void renombraFichero(String nombreParametro) throws IOException {                //mueve el fichero temporal a la carpeta con su nombre

		String nombreFichTemp = (String) parametros.get(nombreParametro);
		if (nombreFichTemp != null) {
			File temp = new File(nombreFichTemp);
			parametros.remove(nombreParametro);
			parametros.put(nombreParametro, carpeta + nombrefichero);
			File file = new File(nombrefichero);
			File dir = new File(carpeta);

			Files.move(temp.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);    //también a otro sistema de ficheros
		}
	}

	public String getParameter(String nombre) {

		return (String) parametros.get(nombre);
	}

	public Enumeration getParameterNames() {                                        //obtiene los nombres de los parámetros
		return parametros.keys();
	}

	public void dumpRequest(HttpServletRequest request) throws IOException {    //vuelca la petición completa a un fichero

		if (carpeta == null || nombreficheroVolcado == null)
			return;

		if (!enable) return;
		enable = false;                                                                                            //la petición ya no se puede procesar después

		ServletInputStream in = request.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] line = new byte[MAXLINEA];

		int i;
		while ( (i = in.readLine(line,0,MAXLINEA)) != -1) {
			buffer.write(line, 0, i);
		}

		try {
			RandomAccessFile f = new RandomAccessFile(
				carpeta + nombreficheroVolcado, "rw");
			byte[] bytes = buffer.toByteArray();
			int l = bytes.length-2;
			if (l < 0) l = 0;
			try {
				f.write(bytes, 0, l);
				f.setLength(l);                                                                    //sin restos de un volcado anterior más largo
			} finally {
				f.close();
			}
		} catch (Exception e) {
			System.err.println("FileUpload::dumpRequest: Excepción: " + e.toString());
		}
	}
}
