package prg.util.cnv;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Recursive file finder. It keeps per-call state in fields, so one instance must not run two finds
 * at the same time.
 */
public class ConvertFile {

	private List<String> lisFileFind;

	private String cExtensionFind;

	/******************************************************************************************************************************************************
	 * Devuelve ficheros situados en el directorio especificado y sus subdirectorios, filtrados por extension
	 * 
	 * @param cDir
	 *            Directorio donde buscar
	 * @param cExt
	 *            Extension de los ficheros a buscar
	 * @return Relacion ordenada de ficheros encontrados, relativos a cDir
	 ******************************************************************************************************************************************************/
	public String[] find(String cDir, String cExt) {
		this.lisFileFind = new ArrayList();
		this.cExtensionFind = cExt;
		this.findRecursive(cDir);

		// Quita el cDir
		for (int i = 0; i < this.lisFileFind.size(); i++) {
			String c = this.lisFileFind.get(i);
			// Every entry starts with cDir + "/", so this strips that prefix. For cDir "a" and
			// entry "a/b/x.txt" it leaves "b/x.txt". A cDir ending in '/' would cut one character
			// too many.
			c = c.substring(cDir.length() + 1);
			this.lisFileFind.set(i, c);
		}

		// Los ordena
		Collections.sort(this.lisFileFind);

		// Los devuelve
		String[] arrFileFind = new String[this.lisFileFind.size()];
		return this.lisFileFind.toArray(arrFileFind);
	}

	/****************************************************************************************************************************
	 * Devuelve ficheros situados en el directorio especificado indicado y filtrado por extension
	 * No se muestran los ficheros que esten en el directorio raiz
	 * 
	 * @param cDir
	 *            Directorio donde buscar
	 * @param cExt
	 *            Extension de los ficheros a buscar
	 * @return Ficheros no ubicados en el directorio raiz y filtrados por extension.
	 ****************************************************************************************************************************/
	public String[] findNoRoot(String cDir, String cExt) {
		this.lisFileFind = new ArrayList();
		this.cExtensionFind = cExt;
		this.findRecursive(cDir);

		// Quita el cDir
		for (int i = this.lisFileFind.size() - 1; i >= 0; i--) {
			String c = this.lisFileFind.get(i);
			c = c.substring(cDir.length() + 1);
			
			// Si es en raiz lo elimina
			if (c.indexOf('/') < 0)
				this.lisFileFind.remove(i);
			else
				this.lisFileFind.set(i, c); // Rectifica el nombre
		}

		// Los ordena
		Collections.sort(this.lisFileFind);

		// Los devuelve
		String[] arrFileFind = new String[this.lisFileFind.size()];
		return this.lisFileFind.toArray(arrFileFind);
	}
	

	/****************************************************************************************************************************
	 * Metodo privado que busca de forma recursiva los ficheros con la extension buscada y los anade a lisFileFind
	 * 
	 * @param cDir
	 *            Directorio donde buscar
	 ****************************************************************************************************************************/
	private void findRecursive(String cDir) {
		File f = new File(cDir);
		// This also stops recursion on plain files and on paths that do not exist.
		if (f.isDirectory() == false)
			return;

		// Busca entre los ficheros del directorio
		String[] lis = f.list();
		// list da null si el directorio no se puede leer: se salta y sigue la busqueda
		if (lis == null)
			return;
		for (int i = 0; i < lis.length; i++) {
			// The match is a plain suffix test, so "xml" also matches "foo.html.xml" and a file
			// named "xml". Directories whose names match are added too.
			if (lis[i].endsWith(this.cExtensionFind))
				this.lisFileFind.add(cDir + "/" + lis[i]);

			// Recurses on every entry, and the isDirectory check returns at once for files.
			// Symbolic links to ancestor directories would loop.
			findRecursive(cDir + "/" + lis[i]);
		}
	}

	/****************************************************************************************************************************
	 * Quita extension
	 * 
	 * @param fIdArchivo
	 *            Fichero completo con extension
	 * @return Identificador a partir del nombre completo despojado de la extension
	 ****************************************************************************************************************************/
	public static String sinExtension(File fIdArchivo) {
		if (fIdArchivo == null){
			return null;
		}
		return ConvertFile.sinExtension(fIdArchivo.getPath());
	}

	
	
	/****************************************************************************************************************************
	 * Quita extension
	 * 
	 * @param cIdArchivo
	 *            Ruta con Archivo completo y extension
	 * @return Identificador a partir del nombre completo despojado de la extension
	 ****************************************************************************************************************************/
	public static String sinExtension(String cIdArchivo) {
		if (ConvertString.isEmpty(cIdArchivo))
			return cIdArchivo;
		// Only a dot after the last separator counts, so "dir.v2/file" stays as it is. Input
		// "a.tar.gz" gives "a.tar".
		int p = cIdArchivo.lastIndexOf('.');
		if (p < 0 || p < Math.max(cIdArchivo.lastIndexOf('/'), cIdArchivo.lastIndexOf('\\')))
			return cIdArchivo;

		// Quita la extension
		return cIdArchivo.substring(0, p);
	}
	
	public static String extension(File fIdArchivo) {
		if (fIdArchivo == null){
			return null;
		}
		// Uses getName, not the path, so a dot in a parent directory is ignored here, as in
		// sinExtension(File).
		return ConvertFile.extension(fIdArchivo.getName());
	}
	
	public static String extension(String cIdArchivo) {
		if (ConvertString.isEmpty(cIdArchivo)){
			return null;
		}
		int p = cIdArchivo.lastIndexOf('.');
		if (p < 0){
			return null;
		}
		// "a." gives the empty string. "a.tar.gz" gives "gz".
		return cIdArchivo.substring(p+1);
	}
	
	/****************************************************************************************************************************
	 * Adapta el directorio para permitir añadir un nombre de fichero directamente a continuacion
	 * 
	 * @param cRuta
	 *            Ruta con carpeta (termine o no en barra)
	 * @return Ruta adaptada para incluir fichero directamente
	 ****************************************************************************************************************************/
	public static String fixDir(String cRuta) {
		if (ConvertString.isEmpty(cRuta))
			return null;

		// Only '/' counts as a separator. A path ending in '\\' still gets "/" appended.
		if (cRuta.charAt(cRuta.length() - 1) != '/')
			return cRuta + "/";
		return cRuta;
	}
}
