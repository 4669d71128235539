/*
 * Serializable value holder for one record: an id, a form id, a version, a type code, source text,
 * three flags, three timestamps, a user and a note. It has no persistence annotations, unlike the
 * entity classes next to it. Instances sort by cIdForm alone and can be copied with a shallow
 * clone.
 */
package prg.glz.data.entity;

import java.io.Serializable;
import java.sql.Timestamp;

public class TFormObjetoMigra implements Serializable, Cloneable, Comparable<TFormObjetoMigra> {
	private static final long serialVersionUID = 1L;
 
	private Integer pFormObjeto;
	private String cIdForm;
	private Integer nVersion;
	private Integer fTpObjeto;
	private String cFuente;
	/**
	 * These three flags are the only fields with defaults: a new instance is vigente, not fisico
	 * and not sistema. Every other field is null until it is set.
	 */
	private Boolean bVigente = true;
	private Boolean bFisico = false;
	private Boolean bSistema = false;
	private Timestamp tModif;
	private Timestamp tInicio;
	private Timestamp tFin;
	private String cUsuario;
	private String cObservacion;
					
	public TFormObjetoMigra() {
	}

	public Integer getpFormObjeto() {
		return pFormObjeto;
	}

	public void setpFormObjeto(Integer pFormObjeto) {
		this.pFormObjeto = pFormObjeto;
	}

	public String getcIdForm() {
		return cIdForm;
	}

	public void setcIdForm(String cIdForm) {
		this.cIdForm = cIdForm;
	}

	public Integer getfTpObjeto() {
		return fTpObjeto;
	}

	public void setfTpObjeto(Integer fTpObjeto) {
		this.fTpObjeto = fTpObjeto;
	}

	public Integer getnVersion() {
		return nVersion;
	}

	public void setnVersion(Integer nVersion) {
		this.nVersion = nVersion;
	}

	public String getcFuente() {
		return cFuente;
	}

	public void setcFuente(String cFuente) {
		this.cFuente = cFuente;
	}

	public Boolean getbVigente() {
		return bVigente;
	}

	public void setbVigente(Boolean bVigente) {
		this.bVigente = bVigente;
	}

	public Boolean getbFisico() {
		return bFisico;
	}

	public void setbFisico(Boolean bFisico) {
		this.bFisico = bFisico;
	}

	public Boolean getbSistema() {
		return bSistema;
	}

	public void setbSistema(Boolean bSistema) {
		this.bSistema = bSistema;
	}

	public Timestamp gettModif() {
		return tModif;
	}

	public void settModif(Timestamp tModif) {
		this.tModif = tModif;
	}

	public Timestamp gettInicio() {
		return tInicio;
	}

	public void settInicio(Timestamp tInicio) {
		this.tInicio = tInicio;
	}

	public Timestamp gettFin() {
		return tFin;
	}

	public void settFin(Timestamp tFin) {
		this.tFin = tFin;
	}

	public String getcUsuario() {
		return cUsuario;
	}

	public void setcUsuario(String cUsuario) {
		this.cUsuario = cUsuario;
	}

	public String getcObservacion() {
		return cObservacion;
	}

	public void setcObservacion(String cObservacion) {
		this.cObservacion = cObservacion;
	}

	@Override
	public String toString() {
		// Pairs are appended with no separator between them. For example, pFormObjeto 5 and
		// cIdForm "A" give "pFormObjeto: 5cIdForm: A...". Fields that are null print as "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("pFormObjeto: ").append(pFormObjeto);
		buffer.append("cIdForm: ").append(cIdForm);
		buffer.append("nVersion: ").append(nVersion);
		buffer.append("fTpObjeto: ").append(fTpObjeto);
		buffer.append("cfuente: ").append(getcFuente());
		buffer.append("bVigente: ").append(bVigente);
		buffer.append("bFisico: ").append(bFisico);
		buffer.append("bSistema: ").append(bSistema);
		buffer.append("tModif: ").append(tModif);
		buffer.append("tInicio: ").append(tInicio);
		buffer.append("tFin: ").append(tFin);
		buffer.append("cUsuario: ").append(cUsuario);
		buffer.append("cObservacion: ").append(cObservacion);
		return buffer.toString();
	}
	@Override
	//Default sort order ASC by cIdForm
	public int compareTo(TFormObjetoMigra vo) {
		// Uses String's case-sensitive lexicographic order on cIdForm only. Two records with the
		// same cIdForm but different nVersion compare as 0, so a sorted set keeps only one of
		// them. A null cIdForm on either side throws NullPointerException.
		return cIdForm.compareTo(vo.cIdForm);
	}
	@Override
	public TFormObjetoMigra clone() { 
		try {
			// Object.clone makes a shallow copy. The mutable Timestamp fields are shared with the
			// original, so calling setTime on one changes both.
			return (TFormObjetoMigra) super.clone();
		} catch (CloneNotSupportedException e) {
			// Not reached while the class implements Cloneable. If it were reached, the caller
			// would get this same instance back rather than a copy.
			return this;
		}
	}
}
