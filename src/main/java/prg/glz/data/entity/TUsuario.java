/*
 * JPA entity for table tUsuario holding a login, a display name, a group code, a parent user id, a
 * password, three 0/1 flags, two timestamps, an email and a many-to-many list of TPerfil profiles.
 * It also exposes a static in-memory automata user with id 1, which is built once when the class
 * loads.
 */
package prg.glz.data.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "tUsuario")
public class TUsuario implements Serializable {
	private static final long serialVersionUID = 8753070957724554605L;
	static public final Integer AUTOMATA = 1;
	/**
	 * A shared, mutable, non-final instance, so any setter call on it changes it for every reader
	 * of this field. It is created with the implicit no-arg constructor and filled by the static
	 * block below. Static initializers run in textual order, so AUTOMATA and this instance already
	 * exist when that block runs.
	 */
	static public TUsuario automata = new TUsuario(); 
	
	static {
		// Fields not set here stay null: fUsuarioPadre, cPassword, tModif, tCambioPassword, cEmail
		// and listaPerfil.
		automata.pUsuario = AUTOMATA;
		automata.cUsuario = "automata";
		automata.cNombre = "Automata";
		automata.fGrupo = "U"; 
		automata.bVigente = true;
		automata.bLdap = false;
		automata.bPasswordCaducada = false;
	}

	/**
	 * Ids come from the database sequence zUsuario. With allocationSize 1, each insert takes the
	 * next single value from the sequence and no block of ids is reserved ahead.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "zUsuario")
	@SequenceGenerator(name = "zUsuario", sequenceName = "zUsuario", allocationSize = 1)
	private Integer pUsuario;
	private String cUsuario;
	private String cNombre;
	private String fGrupo;
	/**
	 * A plain integer column, not a mapped relation, so nothing here checks that it refers to an
	 * existing user.
	 */
	private Integer fUsuarioPadre;
	private String cPassword;
	/**
	 * Stored in a TINYINT column, where NumericBooleanType writes true as 1 and false as 0. bLdap
	 * and bPasswordCaducada below use the same mapping.
	 */
	@Column(columnDefinition = "TINYINT")
	@Type(type="org.hibernate.type.NumericBooleanType")
	private Boolean bVigente;
	@Column(columnDefinition = "TINYINT")
	@Type(type="org.hibernate.type.NumericBooleanType")
	private Boolean bLdap;
	@Column(columnDefinition = "TINYINT")
	@Type(type="org.hibernate.type.NumericBooleanType")
	private Boolean bPasswordCaducada;
	private Timestamp tModif;
	private Timestamp tCambioPassword;
	private String cEmail;

	/**
	 * This side owns the join table tUsuarioPerfil: column pUsuario refers to this user and
	 * pPerfil to the profile. ManyToMany fetches lazily by default, so the list is loaded only
	 * when it is first accessed.
	 */
	@ManyToMany
	@JoinTable(name = "tUsuarioPerfil", joinColumns = @JoinColumn(name = "pUsuario"), inverseJoinColumns = @JoinColumn(name = "pPerfil"))
	private List<TPerfil> listaPerfil;

	public Integer getpUsuario() {
		return pUsuario;
	}

	public void setpUsuario(Integer pUsuario) {
		this.pUsuario = pUsuario;
	}

	public String getcUsuario() {
		return cUsuario;
	}

	public void setcUsuario(String cUsuario) {
		this.cUsuario = cUsuario;
	}

	public String getcNombre() {
		return cNombre;
	}

	public void setcNombre(String cNombre) {
		this.cNombre = cNombre;
	}

	public String getfGrupo() {
		return fGrupo;
	}

	public void setfGrupo(String fGrupo) {
		this.fGrupo = fGrupo;
	}

	public Integer getfUsuarioPadre() {
		return fUsuarioPadre;
	}

	public void setfUsuarioPadre(Integer fUsuarioPadre) {
		this.fUsuarioPadre = fUsuarioPadre;
	}

	public String getcPassword() {
		return cPassword;
	}

	public void setcPassword(String cPassword) {
		this.cPassword = cPassword;
	}

	public Boolean getbVigente() {
		return bVigente;
	}

	public void setbVigente(Boolean bVigente) {
		this.bVigente = bVigente;
	}

	public Boolean getbLdap() {
		return bLdap;
	}

	public void setbLdap(Boolean bLdap) {
		this.bLdap = bLdap;
	}

	public Boolean getbPasswordCaducada() {
		return bPasswordCaducada;
	}

	public void setbPasswordCaducada(Boolean bPasswordCaducada) {
		this.bPasswordCaducada = bPasswordCaducada;
	}

	public Timestamp gettModif() {
		return tModif;
	}

	public void settModif(Timestamp tModif) {
		this.tModif = tModif;
	}

	public Timestamp gettCambioPassword() {
		return tCambioPassword;
	}

	public void settCambioPassword(Timestamp tCambioPassword) {
		this.tCambioPassword = tCambioPassword;
	}

	public String getcEmail() {
		return cEmail;
	}

	public void setcEmail(String cEmail) {
		this.cEmail = cEmail;
	}

	public List<TPerfil> getListaPerfil() {
		return listaPerfil;
	}

	/**
	 * Stores the given list reference as is, so later changes the caller makes to that list are
	 * seen by this entity.
	 */
	public void setListaPerfil(List<TPerfil> listaPerfil) {
		this.listaPerfil = listaPerfil;
	}

	@Override
	public String toString() {
		// Pairs are joined with no separator, and cPassword is printed as stored. listaPerfil is
		// not included, so printing never triggers loading of the profile collection.
		StringBuffer buffer = new StringBuffer();
		buffer.append("pUsuario: ").append(pUsuario);
		buffer.append("cUsuario: ").append(cUsuario);
		buffer.append("cNombre: ").append(cNombre);
		buffer.append("fGrupo: ").append(fGrupo);
		buffer.append("fUsuarioPadre: ").append(fUsuarioPadre);
		buffer.append("cPassword: ").append(cPassword);
		buffer.append("bVigente: ").append(bVigente);
		buffer.append("bLdap: ").append(bLdap);
		buffer.append("bPasswordCaducada: ").append(bPasswordCaducada);
		buffer.append("tModif: ").append(tModif);
		buffer.append("tCambioPassword: ").append(tCambioPassword);
		buffer.append("cEmail: ").append(cEmail);
		return buffer.toString();
	}
}
