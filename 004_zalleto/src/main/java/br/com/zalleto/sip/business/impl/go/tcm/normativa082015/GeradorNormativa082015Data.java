/*
 * Supplies the parameters shared by the Normativa 08/2015 reports from a JPA EntityManager:
 * municipality, year, órgão code and type, the SCPI company code and URL, and a JDBC connection.
 * The municipality and the connection are fetched on first use and cached. close releases the
 * connection only if one was opened.
 */
package br.com.zalleto.sip.business.impl.go.tcm.normativa082015;

import br.com.zalleto.sip.persistence.entity.ConexaoSCPI;
import br.com.zalleto.sip.persistence.entity.TcmgoTipoOrgao;
import br.com.zalleto.sip.persistence.util.JPAUtil;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;

public class GeradorNormativa082015Data implements AutoCloseable {

	private final EntityManager em;
	private final String codigoOrgao;
	private final String ano;
	private String municipio;
	private Connection connection;

	public GeradorNormativa082015Data(EntityManager em, String codigoOrgao, String ano) {
		this.em = em;
		this.codigoOrgao = codigoOrgao;
		this.ano = ano;
	}

	public String getAno() {
		return ano;
	}

	public String getCodigoOrgao() {
		return codigoOrgao;
	}

	public String getMunicipio() {
		if (municipio == null) {
			// The municipality is taken from the entity with codigo 001 and upper-cased, whatever
			// órgão this instance was built for.
			final String ql = "select upper(e.endereco.cidade) from Entidade e where e.codigo = '001'";
			municipio = em.createQuery(ql, String.class).getSingleResult();
		}
		return municipio;
	}

	public String getEntidadeTipo() {
		return TcmgoTipoOrgao.of(this.codigoOrgao).getDescricao().toUpperCase();
	}

	public Connection getConnection() throws SQLException {
		if (this.connection == null) {
			this.connection = JPAUtil.getConnection(em);
		}
		return this.connection;
	}

	@Override
	public void close() {
		// A failure while closing is swallowed.
		if (this.connection != null) {
			try {
				this.connection.close();
			} catch (SQLException ex) {
			}
		}
	}

	public Integer getEmpresaCodigoScpi() {
		// A missing SCPI code becomes 0. The query is typed as String and its result is parsed, so
		// a non-numeric value fails in Integer.valueOf. If no entity matches, getSingleResult
		// throws.
		final String ql = "select coalesce(e.scpi.codigoNoScpi, 0) from Entidade e left join e.tcmGo tcm where tcm.codigoOrgao = :codigoOrgao ";
		String codigo = em.createQuery(ql, String.class)
				.setParameter("codigoOrgao", codigoOrgao)
				.setMaxResults(1)
				.getSingleResult();
		return Integer.valueOf(codigo);
	}

	public String getUrlScpi() {
		try {
			String ql = "select c from ConexaoSCPI c ";
			ConexaoSCPI c = em.createQuery(ql, ConexaoSCPI.class).setMaxResults(1).getSingleResult();

			String template = "jdbc:firebirdsql://%s:%d/%sARQ%s\\SCPI%s.FDB";
			return String.format(template, c.getServidor(), c.getPorta(), c.getCaminho(), ano, ano);
		} catch (NoResultException ex) {
			return "";
		}
	}

}
