/*
 * JPA entity for table tPerfil holding a generated integer key and a name; EntidadesTest persists
 * it and reads it back through a user's profile list.
 */
package prg.glz.data.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "tPerfil")
public class TPerfil implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue
	private Integer pPerfil;
	private String cNombre;

	public Integer getpPerfil() {
		return pPerfil;
	}

	public void setpPerfil(Integer pPerfil) {
		this.pPerfil = pPerfil;
	}

	public String getcNombre() {
		return cNombre;
	}

	public void setcNombre(String cNombre) {
		this.cNombre = cNombre;
	}

	/**
	 * Fields are appended with no separator, so profile 1 named admin prints as "pPerfil:
	 * 1cNombre: admin".
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("pPerfil: ").append(pPerfil);
		buffer.append("cNombre: ").append(cNombre);
		return buffer.toString();
	}
}
