/*
 * Tells JAXB how to build the request and reply beans of the urn:ifPonto service, and how to wrap
 * their optional values as JAXBElement. The no-argument create methods return empty beans. Each
 * create method that takes a value pairs one element name with one scope class in its
 * @XmlElementDecl. JAXB uses that pairing to pick the right declaration when a local name such as
 * matricula, chave or pack appears inside several types. Wrapper methods reuse shared static
 * QNames, so one constant serves several scopes. Bean fields typed as JAXBElement expect values
 * built by these methods.
 */
package br.com.zalleto.sipweb.integracao.ifPonto.soap;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Each constant is named after the first scope that uses it, but several are shared. This one
     * is also used for valor_chave inside Transferencia2 and Demissao2, so renaming or changing it
     * affects all three scopes.
     */
    private final static QName _Afastamento2ValorChave_QNAME = new QName("urn:ifPonto", "valor_chave");
    private final static QName _Afastamento2IdAfastamento_QNAME = new QName("urn:ifPonto", "id-afastamento");
    private final static QName _Afastamento2Dtfim_QNAME = new QName("urn:ifPonto", "dtfim");
    /**
     * The matricula name is shared by five scopes: Afastamento2, Result, Transferencia2, Demissao2
     * and Funcionario.
     */
    private final static QName _Afastamento2Matricula_QNAME = new QName("urn:ifPonto", "matricula");
    /**
     * Shared by the chave wrappers of Afastamento2, Transferencia2 and Demissao2.
     */
    private final static QName _Afastamento2Chave_QNAME = new QName("urn:ifPonto", "chave");
    private final static QName _Afastamento2Dtinicio_QNAME = new QName("urn:ifPonto", "dtinicio");
    private final static QName _Afastamento2DescAfastamento_QNAME = new QName("urn:ifPonto", "desc-afastamento");
    /**
     * Used only for descricao inside Result.
     */
    private final static QName _ResultDescricao_QNAME = new QName("urn:ifPonto", "descricao");
    private final static QName _BindingVal_QNAME = new QName("urn:ifPonto", "val");
    private final static QName _BindingKey_QNAME = new QName("urn:ifPonto", "key");
    private final static QName _Transferencia2IdCargo_QNAME = new QName("urn:ifPonto", "id-cargo");
    private final static QName _Transferencia2Depto_QNAME = new QName("urn:ifPonto", "depto");
    private final static QName _Transferencia2IdEmpresa_QNAME = new QName("urn:ifPonto", "id-empresa");
    private final static QName _Transferencia2IdDepto_QNAME = new QName("urn:ifPonto", "id-depto");
    private final static QName _Transferencia2Cargo_QNAME = new QName("urn:ifPonto", "cargo");
    private final static QName _Transferencia2Empresa_QNAME = new QName("urn:ifPonto", "empresa");
    /**
     * A single pack QName serves Afastamento, Demissao, RegistrarFuncionario and Transferencia.
     * Each scope carries its own pack type as the value, and JAXB tells them apart by scope.
     */
    private final static QName _AfastamentoPack_QNAME = new QName("urn:ifPonto", "pack");
    /**
     * The clientId, pass and user constants are shared by DemissaoPack, TransferenciaPack and
     * AfastamentoPack. RegistrarFuncionarioPack holds these as plain nillable Strings and does not
     * use wrappers from this class.
     */
    private final static QName _DemissaoPackClientId_QNAME = new QName("urn:ifPonto", "clientId");
    private final static QName _DemissaoPackPass_QNAME = new QName("urn:ifPonto", "pass");
    private final static QName _DemissaoPackUser_QNAME = new QName("urn:ifPonto", "user");
    private final static QName _FuncionarioRg_QNAME = new QName("urn:ifPonto", "rg");
    private final static QName _FuncionarioNome_QNAME = new QName("urn:ifPonto", "nome");
    
    /**
     * The class keeps no state, so any instance behaves the same.
     */
    public ObjectFactory() {
    }

    /**
     * Returns an empty bean. List fields in beans, such as funcionario in
     * RegistrarFuncionarioPack, are created lazily by their own getters, not here.
     */
    public ResultArray createResultArray() {
        return new ResultArray();
    }

    public Result createResult() {
        return new Result();
    }

    public RegistrarFuncionario createRegistrarFuncionario() {
        return new RegistrarFuncionario();
    }

    public RegistrarFuncionarioPack createRegistrarFuncionarioPack() {
        return new RegistrarFuncionarioPack();
    }

    public Demissao createDemissao() {
        return new Demissao();
    }

    public DemissaoPack createDemissaoPack() {
        return new DemissaoPack();
    }

    public Transferencia createTransferencia() {
        return new Transferencia();
    }

    public TransferenciaPack createTransferenciaPack() {
        return new TransferenciaPack();
    }

    public Afastamento createAfastamento() {
        return new Afastamento();
    }

    /**
     * The no-argument form returns a bare AfastamentoPack. The overload that takes an
     * AfastamentoPack further down wraps one as a pack element instead, and the parameter list
     * alone selects between them.
     */
    public AfastamentoPack createAfastamentoPack() {
        return new AfastamentoPack();
    }

    public Funcionario createFuncionario() {
        return new Funcionario();
    }

    public Transferencia2 createTransferencia2() {
        return new Transferencia2();
    }

    public Demissao2 createDemissao2() {
        return new Demissao2();
    }

    public Binding createBinding() {
        return new Binding();
    }
    
    public Afastamento2 createAfastamento2() {
        return new Afastamento2();
    }

    /**
     * Wraps a value so JAXB writes it as a valor_chave element scoped to Afastamento2, and the
     * fourth constructor argument records that scope. A null value gives an element marked
     * xsi:nil. A field holding no JAXBElement at all leaves the element out.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "valor_chave", scope = Afastamento2.class)
    public JAXBElement<String> createAfastamento2ValorChave(String value) {
        return new JAXBElement<String>(_Afastamento2ValorChave_QNAME, String.class, Afastamento2.class, value);
    }

    /**
     * The remaining Afastamento2 wrappers follow the same pattern: id-afastamento, dtfim,
     * matricula, chave, dtinicio and desc-afastamento each pair a dedicated or shared QName with
     * the Afastamento2 scope.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "id-afastamento", scope = Afastamento2.class)
    public JAXBElement<String> createAfastamento2IdAfastamento(String value) {
        return new JAXBElement<String>(_Afastamento2IdAfastamento_QNAME, String.class, Afastamento2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "dtfim", scope = Afastamento2.class)
    public JAXBElement<String> createAfastamento2Dtfim(String value) {
        return new JAXBElement<String>(_Afastamento2Dtfim_QNAME, String.class, Afastamento2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "matricula", scope = Afastamento2.class)
    public JAXBElement<String> createAfastamento2Matricula(String value) {
        return new JAXBElement<String>(_Afastamento2Matricula_QNAME, String.class, Afastamento2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "chave", scope = Afastamento2.class)
    public JAXBElement<String> createAfastamento2Chave(String value) {
        return new JAXBElement<String>(_Afastamento2Chave_QNAME, String.class, Afastamento2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "dtinicio", scope = Afastamento2.class)
    public JAXBElement<String> createAfastamento2Dtinicio(String value) {
        return new JAXBElement<String>(_Afastamento2Dtinicio_QNAME, String.class, Afastamento2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "desc-afastamento", scope = Afastamento2.class)
    public JAXBElement<String> createAfastamento2DescAfastamento(String value) {
        return new JAXBElement<String>(_Afastamento2DescAfastamento_QNAME, String.class, Afastamento2.class, value);
    }
    
    /**
     * Uses the same QName as the Afastamento2 matricula wrapper, but with Result as the scope.
     * JAXB uses that scope when matricula occurs inside a Result.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "matricula", scope = Result.class)
    public JAXBElement<String> createResultMatricula(String value) {
        return new JAXBElement<String>(_Afastamento2Matricula_QNAME, String.class, Result.class, value);
    }

    /**
     * Built with the descricao QName. Result.descricao is declared with the same name, namespace
     * and scope, so values built here match that field.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "descricao", scope = Result.class)
    public JAXBElement<String> createResultDescricao(String value) {
        return new JAXBElement<String>(_ResultDescricao_QNAME, String.class, Result.class, value);
    }
    
    /**
     * Binding holds a key and val pair of optional strings, and both wrappers are scoped to
     * Binding.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "val", scope = Binding.class)
    public JAXBElement<String> createBindingVal(String value) {
        return new JAXBElement<String>(_BindingVal_QNAME, String.class, Binding.class, value);
    }
    
    @XmlElementDecl(namespace = "urn:ifPonto", name = "key", scope = Binding.class)
    public JAXBElement<String> createBindingKey(String value) {
        return new JAXBElement<String>(_BindingKey_QNAME, String.class, Binding.class, value);
    }

    /**
     * The Transferencia2 group mixes its own QNames (id-cargo, depto, id-empresa, id-depto, cargo,
     * empresa) with the shared valor_chave, matricula and chave constants.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "id-cargo", scope = Transferencia2.class)
    public JAXBElement<String> createTransferencia2IdCargo(String value) {
        return new JAXBElement<String>(_Transferencia2IdCargo_QNAME, String.class, Transferencia2.class, value);
    }

    /**
     * Declares valor_chave again, now for Transferencia2 scope. Without a separate declaration per
     * scope, JAXB would not map the element inside Transferencia2 to this wrapper.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "valor_chave", scope = Transferencia2.class)
    public JAXBElement<String> createTransferencia2ValorChave(String value) {
        return new JAXBElement<String>(_Afastamento2ValorChave_QNAME, String.class, Transferencia2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "depto", scope = Transferencia2.class)
    public JAXBElement<String> createTransferencia2Depto(String value) {
        return new JAXBElement<String>(_Transferencia2Depto_QNAME, String.class, Transferencia2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "id-empresa", scope = Transferencia2.class)
    public JAXBElement<String> createTransferencia2IdEmpresa(String value) {
        return new JAXBElement<String>(_Transferencia2IdEmpresa_QNAME, String.class, Transferencia2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "id-depto", scope = Transferencia2.class)
    public JAXBElement<String> createTransferencia2IdDepto(String value) {
        return new JAXBElement<String>(_Transferencia2IdDepto_QNAME, String.class, Transferencia2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "matricula", scope = Transferencia2.class)
    public JAXBElement<String> createTransferencia2Matricula(String value) {
        return new JAXBElement<String>(_Afastamento2Matricula_QNAME, String.class, Transferencia2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "cargo", scope = Transferencia2.class)
    public JAXBElement<String> createTransferencia2Cargo(String value) {
        return new JAXBElement<String>(_Transferencia2Cargo_QNAME, String.class, Transferencia2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "chave", scope = Transferencia2.class)
    public JAXBElement<String> createTransferencia2Chave(String value) {
        return new JAXBElement<String>(_Afastamento2Chave_QNAME, String.class, Transferencia2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "empresa", scope = Transferencia2.class)
    public JAXBElement<String> createTransferencia2Empresa(String value) {
        return new JAXBElement<String>(_Transferencia2Empresa_QNAME, String.class, Transferencia2.class, value);
    }
    
    @XmlElementDecl(namespace = "urn:ifPonto", name = "pack", scope = Afastamento.class)
    public JAXBElement<AfastamentoPack> createAfastamentoPack(AfastamentoPack value) {
        return new JAXBElement<AfastamentoPack>(_AfastamentoPack_QNAME, AfastamentoPack.class, Afastamento.class, value);
    }

    /**
     * Demissao2 reuses the shared valor_chave, matricula and chave constants, each with its own
     * Demissao2-scoped declaration.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "valor_chave", scope = Demissao2.class)
    public JAXBElement<String> createDemissao2ValorChave(String value) {
        return new JAXBElement<String>(_Afastamento2ValorChave_QNAME, String.class, Demissao2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "matricula", scope = Demissao2.class)
    public JAXBElement<String> createDemissao2Matricula(String value) {
        return new JAXBElement<String>(_Afastamento2Matricula_QNAME, String.class, Demissao2.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "chave", scope = Demissao2.class)
    public JAXBElement<String> createDemissao2Chave(String value) {
        return new JAXBElement<String>(_Afastamento2Chave_QNAME, String.class, Demissao2.class, value);
    }

    /**
     * Credential strings inside DemissaoPack. Each one is optional, so the element is left out
     * when the bean field is null.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "clientId", scope = DemissaoPack.class)
    public JAXBElement<String> createDemissaoPackClientId(String value) {
        return new JAXBElement<String>(_DemissaoPackClientId_QNAME, String.class, DemissaoPack.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "pass", scope = DemissaoPack.class)
    public JAXBElement<String> createDemissaoPackPass(String value) {
        return new JAXBElement<String>(_DemissaoPackPass_QNAME, String.class, DemissaoPack.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "user", scope = DemissaoPack.class)
    public JAXBElement<String> createDemissaoPackUser(String value) {
        return new JAXBElement<String>(_DemissaoPackUser_QNAME, String.class, DemissaoPack.class, value);
    }

    /**
     * The pack of Demissao uses the shared pack QName, with DemissaoPack as the value type.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "pack", scope = Demissao.class)
    public JAXBElement<DemissaoPack> createDemissaoPack(DemissaoPack value) {
        return new JAXBElement<DemissaoPack>(_AfastamentoPack_QNAME, DemissaoPack.class, Demissao.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "pack", scope = RegistrarFuncionario.class)
    public JAXBElement<RegistrarFuncionarioPack> createRegistrarFuncionarioPack(RegistrarFuncionarioPack value) {
        return new JAXBElement<RegistrarFuncionarioPack>(_AfastamentoPack_QNAME, RegistrarFuncionarioPack.class, RegistrarFuncionario.class, value);
    }

    /**
     * The pack of Transferencia. The value's class is TransferenciaPack, and the wrapper's scope
     * is Transferencia.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "pack", scope = Transferencia.class)
    public JAXBElement<TransferenciaPack> createTransferenciaPack(TransferenciaPack value) {
        return new JAXBElement<TransferenciaPack>(_AfastamentoPack_QNAME, TransferenciaPack.class, Transferencia.class, value);
    }

    /**
     * TransferenciaPack uses the same clientId, pass and user constants as DemissaoPack, with its
     * own scope.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "clientId", scope = TransferenciaPack.class)
    public JAXBElement<String> createTransferenciaPackClientId(String value) {
        return new JAXBElement<String>(_DemissaoPackClientId_QNAME, String.class, TransferenciaPack.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "pass", scope = TransferenciaPack.class)
    public JAXBElement<String> createTransferenciaPackPass(String value) {
        return new JAXBElement<String>(_DemissaoPackPass_QNAME, String.class, TransferenciaPack.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "user", scope = TransferenciaPack.class)
    public JAXBElement<String> createTransferenciaPackUser(String value) {
        return new JAXBElement<String>(_DemissaoPackUser_QNAME, String.class, TransferenciaPack.class, value);
    }

    /**
     * Funcionario gets three string wrappers: matricula, which is shared with four other scopes,
     * plus rg and nome.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "matricula", scope = Funcionario.class)
    public JAXBElement<String> createFuncionarioMatricula(String value) {
        return new JAXBElement<String>(_Afastamento2Matricula_QNAME, String.class, Funcionario.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "rg", scope = Funcionario.class)
    public JAXBElement<String> createFuncionarioRg(String value) {
        return new JAXBElement<String>(_FuncionarioRg_QNAME, String.class, Funcionario.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "nome", scope = Funcionario.class)
    public JAXBElement<String> createFuncionarioNome(String value) {
        return new JAXBElement<String>(_FuncionarioNome_QNAME, String.class, Funcionario.class, value);
    }

    /**
     * The last group: the clientId, pass and user wrappers for AfastamentoPack, again on the
     * shared constants.
     */
    @XmlElementDecl(namespace = "urn:ifPonto", name = "clientId", scope = AfastamentoPack.class)
    public JAXBElement<String> createAfastamentoPackClientId(String value) {
        return new JAXBElement<String>(_DemissaoPackClientId_QNAME, String.class, AfastamentoPack.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "pass", scope = AfastamentoPack.class)
    public JAXBElement<String> createAfastamentoPackPass(String value) {
        return new JAXBElement<String>(_DemissaoPackPass_QNAME, String.class, AfastamentoPack.class, value);
    }

    @XmlElementDecl(namespace = "urn:ifPonto", name = "user", scope = AfastamentoPack.class)
    public JAXBElement<String> createAfastamentoPackUser(String value) {
        return new JAXBElement<String>(_DemissaoPackUser_QNAME, String.class, AfastamentoPack.class, value);
    }

}
