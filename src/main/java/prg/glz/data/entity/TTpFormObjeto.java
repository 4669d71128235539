/*
 * JPA entity for table tTpFormObjeto holding a generated type id and a name. It also provides
 * static helpers that translate between integer type codes, file extensions and text descriptions.
 * The helpers never read the table; they work only from the constants declared here.
 */
package prg.glz.data.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import prg.util.cnv.ConvertFile;
import prg.util.cnv.ConvertString;

@Entity
@Table(name="tTpFormObjeto")
public class TTpFormObjeto implements Serializable {
	private static final long serialVersionUID = 1L;
	
	static public final int TP_FORMOBJETO_FUNCTION = 1;
	static public final int TP_FORMOBJETO_RAW = 7;
	static public final int TP_FORMOBJETO_CSS = 10;
	static public final int TP_FORMOBJETO_VELOCITY = 11;
	static public final int TP_FORMOBJETO_BEANSHELL = 12;
	static public final int TP_FORMOBJETO_JSON = 13;

	static public String getExtension(Integer nTpObjeto) {
		// Switching on the Integer unboxes it, so null throws NullPointerException. FUNCTION (1),
		// RAW (7) and any code not listed all fall to the default "js".
		switch (nTpObjeto) {
		case TP_FORMOBJETO_CSS:
			return "css";
		case TP_FORMOBJETO_VELOCITY:
			return "vm";
		case TP_FORMOBJETO_BEANSHELL:
			return "bsh";
		case TP_FORMOBJETO_JSON:
			return "json";
		default:
			return "js";
		}
	}

	static public int getTpFormObjetoByExtension(String ext) {
		// Revisa parametros en Ext
		if(ConvertString.isEmpty(ext)) 
			return TP_FORMOBJETO_RAW;
		// A value containing a dot, such as a file name, is first passed through
		// ConvertFile.extension. The case-insensitive tests below then run on that result.
		if(ext.indexOf('.') >= 0) 
			ext = ConvertFile.extension(ext);
		// Prueba Extensiones
		if("CSS".equalsIgnoreCase(ext)) return TP_FORMOBJETO_CSS;
		if("VM".equalsIgnoreCase(ext)) return TP_FORMOBJETO_VELOCITY;
		// JAVA and BSH both map to BEANSHELL. JS is never tested, so "js" falls through to RAW. As
		// a result, getExtension(TP_FORMOBJETO_FUNCTION) gives "js", which maps back to RAW, not
		// to FUNCTION.
		if("JAVA".equalsIgnoreCase(ext)||"BSH".equalsIgnoreCase(ext)) return TP_FORMOBJETO_BEANSHELL;
		if("JSON".equalsIgnoreCase(ext)) return TP_FORMOBJETO_JSON;
		return TP_FORMOBJETO_RAW;
	}

	/**
	 * Case-insensitive and does not strip a dot, so "a.css" gives false, and null gives false too.
	 * JS is accepted here even though getTpFormObjetoByExtension maps it to RAW.
	 */
	static public boolean isExtensionValida(String ext) {
		return ("CSS".equalsIgnoreCase(ext) || "VM".equalsIgnoreCase(ext) || "JS".equalsIgnoreCase(ext) 
			|| "BSH".equalsIgnoreCase(ext) || "JAVA".equalsIgnoreCase(ext) || "JSON".equalsIgnoreCase(ext));
	}

	/**
	 * Matches fixed names, ignoring case. Null or any other text yields RAW, and only "function"
	 * yields FUNCTION.
	 */
	static public int getTpFormObjetoByDescripcion(String cDescTp) {
		if("function".equalsIgnoreCase(cDescTp)) 
			return TP_FORMOBJETO_FUNCTION;

		if("css".equalsIgnoreCase(cDescTp)) 
			return TP_FORMOBJETO_CSS;

		if("velocity".equalsIgnoreCase(cDescTp)) 
			return TP_FORMOBJETO_VELOCITY;

		if("beanshell".equalsIgnoreCase(cDescTp)) 
			return TP_FORMOBJETO_BEANSHELL;
		
		if("json".equalsIgnoreCase(cDescTp)) 
			return TP_FORMOBJETO_JSON;

		return TP_FORMOBJETO_RAW;
	}
	
	/**
	 * The primary key value is left to the persistence provider's AUTO strategy.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	private Integer pTpObjeto;
	private String cNombre;

	public Integer getpTpObjeto() {
		return pTpObjeto;
	}

	public void setpTpObjeto(Integer pTpObjeto) {
		this.pTpObjeto = pTpObjeto;
	}

	public String getcNombre() {
		return cNombre;
	}

	public void setcNombre(String cNombre) {
		this.cNombre = cNombre;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("pFormObjeto: ").append(pTpObjeto);
		buffer.append("cNombre: ").append(cNombre);
		return buffer.toString();
	}
}
