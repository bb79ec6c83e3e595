/*
 * Groups the data for up to five signatures, each made of a name, a role and a document. Because
 * the class is @Embeddable, its fifteen string fields map to columns of the owning entity's table,
 * and each field is limited to 60 characters by @Size. The accessors do no conversion or checking,
 * so whatever the caller sets is what gets persisted and validated. Two instances are equal only
 * when all fifteen values match, and equals, hashCode and toString all read the same fields in the
 * same slot order.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.Size;

/**
 * <p>Classe que representa os dados de assinatura</p>
 */
@Embeddable
public class EntidadeAssinaturas implements Serializable {

	/**
	 * Stable version id for Serializable; changing it makes previously serialized instances fail
	 * to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Representa o nome da assinatura 1
	 */
	@Size(max = 60)
	@Column(name = "NOME_ASSINA_1")
	private String nomeAssinatura1;

	/**
	 * Representa o cargo da assinatura 1
	 */
	@Size(max = 60)
	@Column(name = "CARGO_ASSINA_1")
	private String cargoAssinatura1;

	/**
	 * Representa o documento da assinatura 1
	 */
	@Size(max = 60)
	@Column(name = "DOCUMENTO_ASSINA_1")
	private String documentoAssinatura1;

	/**
	 * Representa o nome da assinatura 2
	 */
	@Size(max = 60)
	@Column(name = "NOME_ASSINA_2")
	private String nomeAssinatura2;

	/**
	 * Representa o cargo da assinatura 2
	 */
	@Size(max = 60)
	@Column(name = "CARGO_ASSINA_2")
	private String cargoAssinatura2;

	/**
	 * Representa o documento da assinatura 2
	 */
	@Size(max = 60)
	@Column(name = "DOCUMENTO_ASSINA_2")
	private String documentoAssinatura2;

	/**
	 * Representa o nome da assinatura 3
	 */
	@Size(max = 60)
	@Column(name = "NOME_ASSINA_3")
	private String nomeAssinatura3;

	/**
	 * Representa o cargo da assinatura 3
	 */
	@Size(max = 60)
	@Column(name = "CARGO_ASSINA_3")
	private String cargoAssinatura3;

	/**
	 * Representa o documento da assinatura 3
	 */
	@Size(max = 60)
	@Column(name = "DOCUMENTO_ASSINA_3")
	private String documentoAssinatura3;

	/**
	 * Representa o nome da assinatura 4
	 */
	@Size(max = 60)
	@Column(name = "NOME_ASSINA_4")
	private String nomeAssinatura4;

	/**
	 * Representa o cargo da assinatura 4
	 */
	@Size(max = 60)
	@Column(name = "CARGO_ASSINA_4")
	private String cargoAssinatura4;

	/**
	 * Representa o documento da assinatura 4
	 */
	@Size(max = 60)
	@Column(name = "DOCUMENTO_ASSINA_4")
	private String documentoAssinatura4;

	/**
	 * Representa o nome da assinatura 5
	 */
	@Size(max = 60)
	@Column(name = "NOME_ASSINA_5")
	private String nomeAssinatura5;

	/**
	 * Representa o cargo da assinatura 5
	 */
	@Size(max = 60)
	@Column(name = "CARGO_ASSINA_5")
	private String cargoAssinatura5;

	/**
	 * Representa o documento da assinatura 5
	 */
	@Size(max = 60)
	@Column(name = "DOCUMENTO_ASSINA_5")
	private String documentoAssinatura5;

	/**
	 * @return the nomeAssinatura1
	 */
	public String getNomeAssinatura1() {
		// Returns the stored reference unchanged; a null column reads back as null, with no
		// default substituted.
		return nomeAssinatura1;
	}

	/**
	 * @param nomeAssinatura1 the nomeAssinatura1 to set
	 */
	public void setNomeAssinatura1(String nomeAssinatura1) {
		// Stores the value without checking its length; the 60-character @Size limit is only
		// enforced when Bean Validation runs, so a 61-character name is accepted here and rejected
		// later, while null always passes @Size.
		this.nomeAssinatura1 = nomeAssinatura1;
	}

	/**
	 * @return the cargoAssinatura1
	 */
	public String getCargoAssinatura1() {
		return cargoAssinatura1;
	}

	/**
	 * @param cargoAssinatura1 the cargoAssinatura1 to set
	 */
	public void setCargoAssinatura1(String cargoAssinatura1) {
		this.cargoAssinatura1 = cargoAssinatura1;
	}

	/**
	 * @return the documentoAssinatura1
	 */
	public String getDocumentoAssinatura1() {
		return documentoAssinatura1;
	}

	/**
	 * @param documentoAssinatura1 the documentoAssinatura1 to set
	 */
	public void setDocumentoAssinatura1(String documentoAssinatura1) {
		this.documentoAssinatura1 = documentoAssinatura1;
	}

	/**
	 * @return the nomeAssinatura2
	 */
	public String getNomeAssinatura2() {
		// Slot 2 follows the same pattern as slot 1: no trimming, defaulting or length check in
		// the getter or setter.
		return nomeAssinatura2;
	}

	/**
	 * @param nomeAssinatura2 the nomeAssinatura2 to set
	 */
	public void setNomeAssinatura2(String nomeAssinatura2) {
		this.nomeAssinatura2 = nomeAssinatura2;
	}

	/**
	 * @return the cargoAssinatura2
	 */
	public String getCargoAssinatura2() {
		return cargoAssinatura2;
	}

	/**
	 * @param cargoAssinatura2 the cargoAssinatura2 to set
	 */
	public void setCargoAssinatura2(String cargoAssinatura2) {
		this.cargoAssinatura2 = cargoAssinatura2;
	}

	/**
	 * @return the documentoAssinatura2
	 */
	public String getDocumentoAssinatura2() {
		return documentoAssinatura2;
	}

	/**
	 * @param documentoAssinatura2 the documentoAssinatura2 to set
	 */
	public void setDocumentoAssinatura2(String documentoAssinatura2) {
		this.documentoAssinatura2 = documentoAssinatura2;
	}

	/**
	 * @return the nomeAssinatura3
	 */
	public String getNomeAssinatura3() {
		// Slot 3 accessors: plain field access, with validation left to @Size on the field.
		return nomeAssinatura3;
	}

	/**
	 * @param nomeAssinatura3 the nomeAssinatura3 to set
	 */
	public void setNomeAssinatura3(String nomeAssinatura3) {
		this.nomeAssinatura3 = nomeAssinatura3;
	}

	/**
	 * @return the cargoAssinatura3
	 */
	public String getCargoAssinatura3() {
		return cargoAssinatura3;
	}

	/**
	 * @param cargoAssinatura3 the cargoAssinatura3 to set
	 */
	public void setCargoAssinatura3(String cargoAssinatura3) {
		this.cargoAssinatura3 = cargoAssinatura3;
	}

	/**
	 * @return the documentoAssinatura3
	 */
	public String getDocumentoAssinatura3() {
		return documentoAssinatura3;
	}

	/**
	 * @param documentoAssinatura3 the documentoAssinatura3 to set
	 */
	public void setDocumentoAssinatura3(String documentoAssinatura3) {
		this.documentoAssinatura3 = documentoAssinatura3;
	}

	/**
	 * @return the nomeAssinatura4
	 */
	public String getNomeAssinatura4() {
		// Slot 4 accessors: plain field access; slots need not be filled in order, so slot 4 may
		// hold data while slot 3 is null.
		return nomeAssinatura4;
	}

	/**
	 * @param nomeAssinatura4 the nomeAssinatura4 to set
	 */
	public void setNomeAssinatura4(String nomeAssinatura4) {
		this.nomeAssinatura4 = nomeAssinatura4;
	}

	/**
	 * @return the cargoAssinatura4
	 */
	public String getCargoAssinatura4() {
		return cargoAssinatura4;
	}

	/**
	 * @param cargoAssinatura4 the cargoAssinatura4 to set
	 */
	public void setCargoAssinatura4(String cargoAssinatura4) {
		this.cargoAssinatura4 = cargoAssinatura4;
	}

	/**
	 * @return the documentoAssinatura4
	 */
	public String getDocumentoAssinatura4() {
		return documentoAssinatura4;
	}

	/**
	 * @param documentoAssinatura4 the documentoAssinatura4 to set
	 */
	public void setDocumentoAssinatura4(String documentoAssinatura4) {
		this.documentoAssinatura4 = documentoAssinatura4;
	}

	/**
	 * @return the nomeAssinatura5
	 */
	public String getNomeAssinatura5() {
		// Slot 5 is the last slot; the class holds no collection, so a sixth signature needs new
		// fields, columns and entries in equals, hashCode and toString.
		return nomeAssinatura5;
	}

	/**
	 * @param nomeAssinatura5 the nomeAssinatura5 to set
	 */
	public void setNomeAssinatura5(String nomeAssinatura5) {
		this.nomeAssinatura5 = nomeAssinatura5;
	}

	/**
	 * @return the cargoAssinatura5
	 */
	public String getCargoAssinatura5() {
		return cargoAssinatura5;
	}

	/**
	 * @param cargoAssinatura5 the cargoAssinatura5 to set
	 */
	public void setCargoAssinatura5(String cargoAssinatura5) {
		this.cargoAssinatura5 = cargoAssinatura5;
	}

	/**
	 * @return the documentoAssinatura5
	 */
	public String getDocumentoAssinatura5() {
		return documentoAssinatura5;
	}

	/**
	 * @param documentoAssinatura5 the documentoAssinatura5 to set
	 */
	public void setDocumentoAssinatura5(String documentoAssinatura5) {
		this.documentoAssinatura5 = documentoAssinatura5;
	}

	/**
	 * Value equality over every slot, so two instances with the same fifteen strings are
	 * interchangeable in sets and maps.
	 */
	@Override
	public boolean equals(Object o) {
		// Identity shortcut avoids comparing fifteen fields when both references are the same
		// object.
		if (this == o) return true;
		// The getClass comparison means an instance of any subclass is never equal to a plain
		// instance, even with identical fields.
		if (o == null || getClass() != o.getClass()) return false;
		EntidadeAssinaturas that = (EntidadeAssinaturas) o;
		// Objects.equals treats two nulls as equal, so two freshly constructed instances with
		// every field null compare equal. The comparison stops at the first differing field.
		return Objects.equals(nomeAssinatura1, that.nomeAssinatura1) && Objects.equals(cargoAssinatura1, that.cargoAssinatura1) && Objects.equals(documentoAssinatura1, that.documentoAssinatura1) && Objects.equals(nomeAssinatura2, that.nomeAssinatura2) && Objects.equals(cargoAssinatura2, that.cargoAssinatura2) && Objects.equals(documentoAssinatura2, that.documentoAssinatura2) && Objects.equals(nomeAssinatura3, that.nomeAssinatura3) && Objects.equals(cargoAssinatura3, that.cargoAssinatura3) && Objects.equals(documentoAssinatura3, that.documentoAssinatura3) && Objects.equals(nomeAssinatura4, that.nomeAssinatura4) && Objects.equals(cargoAssinatura4, that.cargoAssinatura4) && Objects.equals(documentoAssinatura4, that.documentoAssinatura4) && Objects.equals(nomeAssinatura5, that.nomeAssinatura5) && Objects.equals(cargoAssinatura5, that.cargoAssinatura5) && Objects.equals(documentoAssinatura5, that.documentoAssinatura5);
	}

	/**
	 * Must stay consistent with equals: any field added to or removed from equals must be changed
	 * here too, or equal objects could hash differently.
	 */
	@Override
	public int hashCode() {
		// Objects.hash builds an array of the fifteen values and combines them in order, with null
		// contributing 0; reordering the arguments changes the hash but not its correctness.
		return Objects.hash(nomeAssinatura1, cargoAssinatura1, documentoAssinatura1, nomeAssinatura2, cargoAssinatura2, documentoAssinatura2, nomeAssinatura3, cargoAssinatura3, documentoAssinatura3, nomeAssinatura4, cargoAssinatura4, documentoAssinatura4, nomeAssinatura5, cargoAssinatura5, documentoAssinatura5);
	}

	@Override
	public String toString() {
		// Wraps each value in single quotes, so a null field prints as 'null' and cannot be told
		// apart from the literal string "null".
		return "EntidadeAssinaturas{" +
				"nomeAssinatura1='" + nomeAssinatura1 + '\'' +
				", cargoAssinatura1='" + cargoAssinatura1 + '\'' +
				", documentoAssinatura1='" + documentoAssinatura1 + '\'' +
				", nomeAssinatura2='" + nomeAssinatura2 + '\'' +
				", cargoAssinatura2='" + cargoAssinatura2 + '\'' +
				", documentoAssinatura2='" + documentoAssinatura2 + '\'' +
				", nomeAssinatura3='" + nomeAssinatura3 + '\'' +
				", cargoAssinatura3='" + cargoAssinatura3 + '\'' +
				", documentoAssinatura3='" + documentoAssinatura3 + '\'' +
				", nomeAssinatura4='" + nomeAssinatura4 + '\'' +
				", cargoAssinatura4='" + cargoAssinatura4 + '\'' +
				", documentoAssinatura4='" + documentoAssinatura4 + '\'' +
				", nomeAssinatura5='" + nomeAssinatura5 + '\'' +
				", cargoAssinatura5='" + cargoAssinatura5 + '\'' +
				", documentoAssinatura5='" + documentoAssinatura5 + '\'' +
				'}';
	}
}
