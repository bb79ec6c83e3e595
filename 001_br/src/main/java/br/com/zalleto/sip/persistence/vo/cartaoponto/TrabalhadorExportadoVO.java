/*
 * Holds one exported worker row (registration, name, PIS and CPF) built by the filter query
 * declared on the class, and formats it as a delimited text line. The JPQL in QUERY_FILTER calls
 * the four-argument constructor for each result group, and the constructor left-pads PIS and CPF
 * before storage. Callers then use isSameTrabalhador to compare rows by CPF and printCPF or
 * printPIS to emit a line keyed by one of the two documents.
 */
package br.com.zalleto.sip.persistence.vo.cartaoponto;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Divisao;
import br.com.zalleto.sip.persistence.entity.DivisaoPK;
import br.com.zalleto.sip.persistence.entity.GrupoPonto;
import br.com.zalleto.sip.persistence.entity.GrupoPontoPK;
import br.com.zalleto.sip.persistence.entity.Jornada;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.Subdivisao;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Each parameter id here must match the first bracketed name of a $P placeholder in QUERY_FILTER.
 * The jornada lookup switches on input length: up to three characters must equal the code exactly,
 * so "12" finds code 12. Longer input is matched as a substring of code plus name, or "#NOT" as a
 * prefix of '#' plus the nickname, finding a nickname starting with NOT. The two profile
 * parameters are hidden and disabled and take composite key classes.
 */
@FilterConfigType(query = TrabalhadorExportadoVO.QUERY_FILTER, displayField = 10)
@FilterConfigParameters(value = {
	@FilterConfigParameter(id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 3, fieldClass = String.class),
	@FilterConfigParameter(id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 1, fieldClass = Integer.class),
	@FilterConfigParameter(id = "nome", label = "Nome", inputType = FilterInputType.TEXT, order = 2, condition = FilterCondition.COMECE, fieldClass = String.class),
	@FilterConfigParameter(id = "jornada", label = "Jornada", inputType = FilterInputType.AUTO_COMPLETE,
						   order = 8, fieldClass = Jornada.class,
			query = "SELECT j FROM Jornada j where j.jornadaPK.entidade = :entidadeCodigo \t"
				+ "and ((\t"
				+ "\t((length(cast(:param as text)) <= 3)) and (cast(j.jornadaPK.codigo as text) = cast(:param as text)))\t"
				+ "\tor ((length(cast(:param as text)) > 3) and \t"
				+ "\t   ((concat(j.jornadaPK.codigo, j.nome) LIKE concat('%', cast(:param as text), '%')) \t"
				+ "\t   or (concat('#', j.apelido) LIKE concat(cast(:param as text), '%')))\t"
				+ "\t))"
	),
	@FilterConfigParameter(id = "localTrabalho", label = "Local de Trabalho", inputType = FilterInputType.AUTO_COMPLETE,
			order = 6, fieldClass = LocalTrabalho.class,
			query = "SELECT l FROM LocalTrabalho l where UPPER(concat(l.localTrabalhoPK.codigo, l.nome)) LIKE UPPER('%'||:param||'%') "
				+ "AND l.localTrabalhoPK.entidade = :entidadeCodigo"
	),
	@FilterConfigParameter(id = "divisao", label = "Divisão", inputType = FilterInputType.AUTO_COMPLETE,
			order = 7, fieldClass = Divisao.class,
			query = "SELECT d FROM Divisao d WHERE UPPER(concat(d.divisaoPK.codigo, d.nome)) LIKE UPPER('%'||:param||'%') "
				+ "AND d.divisaoPK.entidade = :entidadeCodigo"
	),
	@FilterConfigParameter(id = "pis", label = "PIS", inputType = FilterInputType.TEXT, order = 4, fieldClass = String.class),
	@FilterConfigParameter(id = "cpf", label = "CPF", inputType = FilterInputType.TEXT, order = 5, fieldClass = String.class),
	@FilterConfigParameter(id = "vinculo", label = "Vínculo", inputType = FilterInputType.AUTO_COMPLETE,
			order = 9, fieldClass = Vinculo.class,
		query = "SELECT v FROM Vinculo v WHERE concat(v.vinculoPK.codigo, v.nome) LIKE concat('%', :param, '%') "
		+ "AND v.vinculoPK.entidade = :entidadeCodigo"
	),
	@FilterConfigParameter(id = "grupoPonto", label = "Grupo", inputType = FilterInputType.AUTO_COMPLETE, 
			order = 10, fieldClass = GrupoPonto.class,
		query = "SELECT g FROM GrupoPonto g where g.grupoPontoPK.entidade = :entidadeCodigo "
		+ "AND concat(g.grupoPontoPK.codigo, g.nome) LIKE concat('%', :param, '%') "
	),
	@FilterConfigParameter(id = "cargo", label = "Cargo", inputType = FilterInputType.AUTO_COMPLETE, 
		query = "SELECT c FROM Cargo c WHERE UPPER(concat(c.cargoPK.codigo, c.nome)) LIKE UPPER('%'||:param||'%') AND c.cargoPK.entidade = :entidadeCodigo ORDER BY c.nome",
		fieldClass = Cargo.class
	),
	@FilterConfigParameter(id = "dataAdmissao", label = "Dt. Admissão", inputType = FilterInputType.CALENDAR, fieldClass = Date.class),
	@FilterConfigParameter(id = "subdivisao", label = "Subdivisão", inputType = FilterInputType.AUTO_COMPLETE,
		query = "SELECT s FROM Subdivisao s WHERE UPPER(concat(s.subdivisaoPK.codigo, s.nome)) LIKE UPPER('%'||:param||'%') "
			+ "AND s.subdivisaoPK.entidade = :entidadeCodigo",
		fieldClass = Subdivisao.class
	),
	@FilterConfigParameter(id = "contrato", label = "Contrato", inputType = FilterInputType.NUMBER, fieldClass = Short.class),
	@FilterConfigParameter(id = "numeroCartao", label = "Núm. Cartão Ponto", fieldClass = String.class),
	@FilterConfigParameter(id = "jornadaNome", label = "Jornada Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.CONTENHA, fieldClass = String.class),
	@FilterConfigParameter(id = "vinculoNome", label = "Vínculo Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.CONTENHA, fieldClass = String.class),
	@FilterConfigParameter(id = "cargoNome", label = "Cargo Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.CONTENHA, fieldClass = String.class),
	@FilterConfigParameter(id = "grupoPontoNome", label = "Grupo Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.CONTENHA, fieldClass = String.class),
	@FilterConfigParameter(id = "divisoesPerfil", label = "Divisões Perfil", fieldClass = DivisaoPK.class,
		hide = true, disable = true, condition = FilterCondition.SEQUENCIA
	),
	@FilterConfigParameter(id = "gruposPontoPerfil", label = "Grupo Ponto Perfil", fieldClass = GrupoPontoPK.class,
		hide = true, disable = true, condition = FilterCondition.SEQUENCIA
	)
})
public class TrabalhadorExportadoVO {

	// Only workers of the current entity with situacao '1' are selected. The :identificador
	// parameter must be 'CPF' or 'PIS'; any other value makes that condition false and no rows
	// return. Rows are grouped by name, PIS and CPF, and min(tr.matricula) keeps the lowest
	// registration of each group. The constructor argument order (matricula, nome, pis, cpf) must
	// match the constructor signature.
	public static final String QUERY_FILTER = ""
		+ "SELECT    $R{[tr.trabalhadorPK.registro],    "
		+ "[NEW br.com.zalleto.sip.persistence.vo.cartaoponto.TrabalhadorExportadoVO   (min(tr.matricula), tr.nome, tr.documentosPessoais.pis, tr.documentosPessoais.cpf)]} FROM Trabalhador tr "
		+ "LEFT JOIN tr.jornada jo "
		+ "LEFT JOIN tr.cargoAtual ca "
		+ "LEFT JOIN tr.vinculo vi "
		+ "LEFT JOIN tr.divisao di "
		+ "LEFT JOIN tr.subdivisao su "
		+ "LEFT JOIN tr.localTrabalho lo "
		+ "LEFT JOIN tr.grupoPonto gp "
		+ "LEFT JOIN tr.unidade un "
		+ "WHERE tr.trabalhadorPK.entidade = :entidadeCodigo and tr.situacao = '1' AND "
		+ "(((:identificador = 'CPF') AND ((tr.documentosPessoais.cpf is not null) AND (trim(tr.documentosPessoais.cpf) <> '')))"
		+ "    OR ((:identificador = 'PIS') AND ((tr.documentosPessoais.pis is not null) AND (trim(tr.documentosPessoais.pis) <> '')))) AND "
		+ "$P{[divisoesPerfil], [tr.divisao.divisaoPK], [:divisoesPerfil]} AND "
		+ "$P{[registro],[tr.trabalhadorPK.registro],[:registro]} AND "
		+ "$P{[matricula],[tr.matricula],[:matricula]} AND "
		+ "$P{[contrato],[tr.contrato],[:contrato]} AND "
		+ "$P{[nome],[tr.nome],[:nome]} AND "
		+ "$P{[pis],[tr.documentosPessoais.pis],[:pis]} AND "
		+ "$P{[cpf],[tr.documentosPessoais.cpf],[:cpf]} AND "
		+ "$P{[numeroCartao],[tr.ponto.numeroCartao],[:numeroCartao]} AND "
		+ "$P{[dataAdmissao],[tr.dataAdmissao],[:dataAdmissao]} AND "
		+ "$P{[cargo],[tr.cargoAtual],[:cargo]} AND "
		+ "$P{[jornada],[tr.jornada],[:jornada]} AND "
		+ "$P{[divisao],[tr.divisao],[:divisao]}"
		+ "AND $P{[subdivisao],[tr.subdivisao],[:subdivisao]} AND "
		+ "$P{[localTrabalho],[tr.localTrabalho],[:localTrabalho]} AND "
		+ "$P{[vinculo],[tr.vinculo],[:vinculo]} AND "
		+ "$P{[jornadaNome],[concat(jo.jornadaPK.codigo, ' - ', jo.nome)],[:jornadaNome]} AND "
		+ "$P{[cargoNome],[concat(ca.cargoPK.codigo, ' - ', ca.nome)],[:cargoNome]} AND "
		+ "$P{[vinculoNome],[concat(vi.vinculoPK.codigo, ' - ', vi.nome)],[:vinculoNome]} AND "
		+ "$P{[grupoPonto],[tr.grupoPonto],[:grupoPonto]} AND "
		+ "$P{[grupoPontoNome],[concat(gp.grupoPontoPK.codigo, ' - ', gp.nome)],[:grupoPontoNome]} AND "
		+ "$P{[gruposPontoPerfil], [tr.grupoPonto.grupoPontoPK], [:gruposPontoPerfil]} "
		+ "GROUP BY tr.nome, tr.documentosPessoais.pis, tr.documentosPessoais.cpf "
		+ "ORDER BY tr.nome "
		+ "";

	// Lowest registration of the grouped rows, taken from min in the query.
	private Integer matricula;
	// Stored already left-padded to 12 characters, or null if the query returned null.
	private String pis;
	// Also left-padded to 12 characters; this padded value is what isSameTrabalhador compares.
	private String cpf;
	private String nome;

	// Called by the JPQL constructor expression, so its parameter order must stay in step with
	// QUERY_FILTER.
	public TrabalhadorExportadoVO(Integer matricula, String nome, String pis, String cpf) {
		this.matricula = matricula;
		// StringUtils.leftPad fills with '0' up to 12 characters: "12345678901" becomes
		// "012345678901". Longer values stay unchanged and null stays null.
		this.pis = StringUtils.leftPad(pis, 12, "0");
		// CPF gets the same 12-character padding, so an 11-digit CPF gains one leading zero.
		this.cpf = StringUtils.leftPad(cpf, 12, "0");
		this.nome = nome;
	}

	public Integer getMatricula() {
		return matricula;
	}

	public String getPis() {
		return pis;
	}

	public String getCpf() {
		return cpf;
	}

	public String getNome() {
		return nome;
	}

	// Identity is decided by CPF alone; PIS, name and registration are ignored. Both sides hold
	// padded values, so padding does not cause a mismatch.
	public boolean isSameTrabalhador(final TrabalhadorExportadoVO other) {
		// False when the other row or its CPF is null. It is also false when this row's CPF is
		// null, because equals(null) returns false.
		return other != null && other.getCpf() != null && other.getCpf().equals(this.cpf);
	}

	// Emits the line with the padded CPF as the identifier field.
	public String printCPF(String acao) {
		return print(acao, cpf);
	}

	// Emits the line with the padded PIS as the identifier field.
	public String printPIS(String acao) {
		return print(acao, pis);
	}

	// The fixed literals and the [ separators are written as they stand. With acao "I", identifier
	// "012345678901", nome "ANA" and matricula 7, the result is "1+1+I[012345678901[ANA[1[1[7".
	private String print(String acao, String identificador) {
		// A null name or registration is printed as the text "null", and a name containing [ is
		// not escaped.
		return String.format("1+1+%s[%s[%s[1[1[%s", acao, identificador, nome, matricula);
	}
}
