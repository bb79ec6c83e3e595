/*
 * Integration tests for users and user profiles. They drive the pages over HTTP through SipClient
 * and the EntityForms helpers, then check the stored rows with SQL. The class setup clears and
 * then inserts company 9A4 with one event, one division and two notifications. Before each test
 * the admin client logs in and picks that company as the working entity. Profiles and users made
 * through the pages are found again by the name prefix 'Perfil IT 94' and the login prefix 'IT94',
 * and the class cleanup uses those prefixes to delete them with all their permission rows.
 */
package br.com.zalleto.sip;

import static br.com.zalleto.sip.EntityForms.selecionarEntidade;
import static br.com.zalleto.sip.EntityForms.submit;
import static br.com.zalleto.sip.SipClient.query;
import static br.com.zalleto.sip.SipClient.rowKeys;
import static br.com.zalleto.sip.SipClient.sql;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Users and user profiles (cadastroUsuario, cadastroPerfilUsuario and its parts perfilUsuarioEntidades,
 * perfilUsuarioDivisoes, perfilUsuarioEventos) against the deployed EAR: a profile made on the page
 * with some screens (and incluir/alterar) gives a user made on the page those screens and no others;
 * a profile named after an API role lets its user call that resource; the parts keep the profile's
 * entities, divisions and events.
 */
public class UsuarioPerfilIT {

    private static final String USUARIOS = "/sip/cadastros/cadastroUsuario.xhtml";
    private static final String PERFIS = "/sip/cadastros/cadastroPerfilUsuario.xhtml";
    /**
     * The company that fixtures and profile parts use; OPCAO is the text of its option in the
     * entity selector.
     */
    private static final String ENTIDADE = "9A4";
    private static final String OPCAO = "9A4 - Prefeitura IT Entity";

    /**
     * JUnit builds a new instance for each test, so each test gets its own admin session.
     */
    private final SipClient sip = new SipClient();

    @BeforeClass
    public static void insertRows() throws Exception {
        // The setup clears first, so rows from a run that stopped early do not collide with the
        // inserts.
        deleteRows();
        sql("INSERT INTO EMPRESA (CODIGO, NOME, UF) VALUES (?, ?, ?)", ENTIDADE, "Prefeitura IT Entity", "MS");
        sql("INSERT INTO EVENTOS (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", ENTIDADE, "940", "Evento IT Perfil");
        sql("INSERT INTO DIVISAO (EMPRESA, CODIGO, NOME) VALUES (?, ?, ?)", ENTIDADE, "94", "Divisão IT Perfil");
        sql("INSERT INTO PAINEL_NOTIFICACOES (ID, DESCRICAO, CONSULTA, ATIVO) VALUES (99460, 'Notificação IT 94 A', 'select 0 from rdb$database', 'S')");
        sql("INSERT INTO PAINEL_NOTIFICACOES (ID, DESCRICAO, CONSULTA, ATIVO) VALUES (99461, 'Notificação IT 94 B', 'select 0 from rdb$database', 'S')");
    }

    @AfterClass
    public static void deleteRows() throws Exception {
        // Profiles linked to the test users; these include profiles named after API roles, which
        // the name prefix does not catch.
        String perfis = "SELECT PERFIL FROM USUARIOS_PERFIS WHERE USUARIO IN (SELECT CODIGO FROM USUARIOS WHERE LOGIN LIKE 'IT94%')";
        // Every profile to remove: those with the test name prefix plus those held by a test user.
        String meus = "SELECT CODIGO FROM PERFIL_USUARIOS WHERE NOME LIKE 'Perfil IT 94%' OR CODIGO IN (" + perfis + ")";
        // The permission rows of those profiles go first, before the profiles themselves.
        for (String table : new String[]{"PERMISSOES_PERFIL", "PERMISSOES_PERFIL_EMPRESA", "PERMISSOES_PERFIL_EVENTOS", "PERMISSOES_PERFIL_DIVISOES",
                "PERMISSOES_PERFIL_NOTIFICACAO"}) {
            sql("DELETE FROM " + table + " WHERE PERFIL IN (" + meus + ")");
        }
        // The list is read while USUARIOS_PERFIS still holds the links, because the subquery finds
        // some profiles only through those links. Code 99101 is left in place even when it
        // matches.
        for (String codigo : query(meus)) {
            if (!"99101".equals(codigo)) {
                sql("DELETE FROM PERFIL_USUARIOS WHERE CODIGO = ?", Integer.valueOf(codigo));
            }
        }
        sql("DELETE FROM USUARIOS_PERFIS WHERE USUARIO IN (SELECT CODIGO FROM USUARIOS WHERE LOGIN LIKE 'IT94%')");
        sql("DELETE FROM USUARIOS WHERE LOGIN LIKE 'IT94%'");
        sql("DELETE FROM PAINEL_NOTIFICACOES_CONTROLE WHERE NOTIFICACAO_ID IN (99460, 99461)");
        sql("DELETE FROM PAINEL_NOTIFICACOES WHERE ID IN (99460, 99461)");
        sql("DELETE FROM DIVISAO WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EVENTOS WHERE EMPRESA = ?", ENTIDADE);
        sql("DELETE FROM EMPRESA WHERE CODIGO = ?", ENTIDADE);
    }

    @Before
    public void login() throws Exception {
        // The admin page must show "Administrador"; the company is then picked on the index page,
        // so the profile parts can list 9A4's rows.
        assertTrue(sip.login("admin", "admin").contains("Administrador"));
        selecionarEntidade(sip, "/sip/index.xhtml", OPCAO);
    }

    /** The data-ri of the row with key rk in a page. */
    private static String rowIndex(String page, String table, String rk) {
        // Searches, across line breaks, from the table's id to the first row after it whose
        // data-rk is exactly rk; the reluctant .*? stops at the nearest such row. The quoted key
        // plus the closing quote keep "12" from matching "123".
        Matcher m = Pattern.compile("id=\"" + Pattern.quote(table) + "\".*?<tr data-ri=\"(\\d+)\" data-rk=\"" + Pattern.quote(rk) + "\"", Pattern.DOTALL)
                .matcher(page);
        if (!m.find()) {
            // If no row follows the table's id, the row is taken from anywhere in the page; if
            // none is found, the test fails and shows the page.
            m = Pattern.compile("<tr data-ri=\"(\\d+)\" data-rk=\"" + Pattern.quote(rk) + "\"").matcher(page);
            assertTrue(page, m.find());
        }
        return m.group(1);
    }

    private static String form(String pageName) throws Exception {
        // The FORMS code of a page name; get(0) throws when no form has that name.
        return query("SELECT CODIGO FROM FORMS WHERE PAGE_NAME = ?", pageName).get(0);
    }

    /** The part of the page from the table with the given id to its end. */
    private static String tabela(String page, String id) {
        // Cuts from the table's id up to the next </table>, or up to the page's end if none
        // follows, so a check sees only that tab's rows.
        int start = page.indexOf("id=\"" + id + "\"");
        assertTrue(page, start >= 0);
        int end = page.indexOf("</table>", start);
        return page.substring(start, end < 0 ? page.length() : end);
    }

    @Test
    public void theProfileOffersTheScreensOfEachKindInTheirTab() throws Exception {
        sip.get(PERFIS);
        String page = sip.post(PERFIS, "formPerfil", "formPerfil", "formPerfil:incluir", "");
        // The screens are split by kind into entry, calculation and output tabs; an entry screen
        // must not appear among the output screens.
        assertTrue(tabela(page, "formPerfil:tabs:telasEntrada"), tabela(page, "formPerfil:tabs:telasEntrada").contains("Cadastro de Carreira"));
        assertTrue(tabela(page, "formPerfil:tabs:telasCalculo"), tabela(page, "formPerfil:tabs:telasCalculo").contains("Cálculo Mensal"));
        assertTrue(tabela(page, "formPerfil:tabs:telasSaida"), tabela(page, "formPerfil:tabs:telasSaida").contains("Relação de Salários por Cargo"));
        assertFalse(tabela(page, "formPerfil:tabs:telasSaida").contains("Cadastro de Carreira"));
    }

    /** Makes a profile on the page with the given entry screens (incluir and alterar on the first). */
    private String novoPerfil(String nome, String... telas) throws Exception {
        sip.get(PERFIS);
        // Clicking incluir puts the page into edit mode; the edit form is then submitted.
        String page = sip.post(PERFIS, "formPerfil", "formPerfil", "formPerfil:incluir", "");
        assertTrue(page, page.contains("formPerfil:editNome"));
        // Holds name/value pairs: 4 slots for the name and the entry-tab selection, plus 4 more
        // for the insert and edit boxes of the first screen when any screen is given.
        String[] values = new String[4 + (telas.length > 0 ? 4 : 0)];
        String[] codes = new String[telas.length];
        for (int i = 0; i < telas.length; i++) {
            codes[i] = form(telas[i]);
        }
        values[0] = "formPerfil:editNome";
        values[1] = nome;
        values[2] = "formPerfil:tabs:telasEntrada_selection";
        // The selected row keys are the screen codes joined with commas (two screens with codes 12
        // and 34 give "12,34"); with no screen the selection is sent empty.
        values[3] = String.join(",", codes);
        if (telas.length > 0) {
            // The box ids carry the row's data-ri: if the first screen is at row 5, the ids are
            // formPerfil:tabs:telasEntrada:5:incluir_input and :5:alterar_input.
            String ri = rowIndex(page, "formPerfil:tabs:telasEntrada", codes[0]);
            values[4] = "formPerfil:tabs:telasEntrada:" + ri + ":incluir_input";
            values[5] = "on";
            values[6] = "formPerfil:tabs:telasEntrada:" + ri + ":alterar_input";
            values[7] = "on";
        }
        String saved = submit(sip, PERFIS, page, "formPerfil", "formPerfil:salvar", values);
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        // Of the profiles with this name, the highest code, that is, the one just created, is
        // returned.
        return query("SELECT CODIGO FROM PERFIL_USUARIOS WHERE NOME = ? ORDER BY CODIGO DESC", nome).get(0);
    }

    /** Makes a user on the page with a password and one profile. */
    private String novoUsuario(String login, String nome, String perfil) throws Exception {
        sip.get(USUARIOS);
        String page = sip.post(USUARIOS, "formUsuario", "formUsuario", "formUsuario:incluir", "");
        assertTrue(page, page.contains("formUsuario:editLogin"));
        // Returns the page shown after saving, so callers can check the message. The profile is
        // sent as the text carrying its code, and the password "s3nha" is the one that login and
        // api use later.
        return submit(sip, USUARIOS, page, "formUsuario", "formUsuario:salvar", "formUsuario:editLogin", login,
                "formUsuario:editNome", nome, "formUsuario:editAtivo_input", "on", "formUsuario:editSenha", "s3nha",
                "formUsuario:editPerfis", "entity.PerfilUsuarios[ codigo=" + perfil + " ]");
    }

    @Test
    public void everyPageOfTheIssueOpensFromItsScreenRow() throws Exception {
        // Every form whose code is in 400 to 499; exactly 36 are expected.
        List<String> pages = query("SELECT PAGE_NAME FROM FORMS WHERE CODIGO BETWEEN 400 AND 499 ORDER BY CODIGO");
        assertEquals(36, pages.size());
        for (String page : pages) {
            // Pages named cadastro... live under /cadastros/ and all others under /relatorios/;
            // each must open for admin with its own form.
            String path = (page.startsWith("cadastro") ? "/sip/cadastros/" : "/sip/relatorios/") + page + ".xhtml";
            String body = sip.get(path);
            assertFalse(path, body.contains("Acesso negado"));
            assertTrue(path + body, body.contains("<form id=\"form"));
        }
    }

    @Test
    public void aUserReachesTheScreensOfItsProfileAndNoOthers() throws Exception {
        String perfil = novoPerfil("Perfil IT 94 Usuários", "cadastroUsuario", "cadastroEntidadeCedente");
        // With descending FORM order the expected list puts cadastroUsuario before
        // cadastroEntidadeCedente. Only the first screen of the profile got insert and edit, so
        // the rows read "S S N" and "N N N".
        assertEquals(Arrays.asList(form("cadastroUsuario") + " S S N", form("cadastroEntidadeCedente") + " N N N"),
                query("SELECT FORM || ' ' || INCLUIR || ' ' || ALTERAR || ' ' || EXCLUIR FROM PERMISSOES_PERFIL WHERE PERFIL = ? ORDER BY FORM DESC",
                        Integer.valueOf(perfil)));
        String saved = novoUsuario("IT94A", "Usuário IT 94", perfil);
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList(perfil),
                query("SELECT PERFIL FROM USUARIOS_PERFIS WHERE USUARIO = (SELECT CODIGO FROM USUARIOS WHERE LOGIN = 'IT94A')"));

        // A separate session, so the new user's rights are checked apart from admin's.
        SipClient usuario = new SipClient();
        assertTrue(usuario.login("IT94A", "s3nha").contains("Usuário IT 94"));
        String usuarios = usuario.get(USUARIOS);
        assertFalse(usuarios, usuarios.contains("Acesso negado"));
        assertTrue(usuarios.contains("formUsuario:incluir") && usuarios.contains("formUsuario:alterar"));
        assertFalse(usuarios.contains("formUsuario:excluir"));
        String cedentes = usuario.get("/sip/cadastros/cadastroEntidadeCedente.xhtml");
        // The cedente screen is in the profile without insert rights: it can filter but shows no
        // incluir.
        assertTrue(cedentes.contains("formCedente:filtrar") && !cedentes.contains("formCedente:incluir"));
        // Screens left out of the profile are refused.
        assertTrue(usuario.get(PERFIS).contains("Acesso negado"));
        assertTrue(usuario.get("/sip/cadastros/cadastroCargo.xhtml").contains("Acesso negado"));

        // The grid finds the user; it is edited (name) and removed through the page.
        sip.get(USUARIOS);
        // Filters the grid by login; exactly one row must come back, and its row key selects the
        // user for editing.
        String listed = sip.post(USUARIOS, "formUsuario", "formUsuario", "formUsuario:login", "IT94A", "formUsuario:filtrar", "");
        assertEquals(1, rowKeys(listed).size());
        String edit = sip.post(USUARIOS, "formUsuario", "formUsuario", "formUsuario:grid_selection", rowKeys(listed).get(0), "formUsuario:alterar", "");
        saved = submit(sip, USUARIOS, edit, "formUsuario", "formUsuario:salvar", "formUsuario:editNome", "Usuário IT 94 Alterado");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("Usuário IT 94 Alterado"), query("SELECT NOME FROM USUARIOS WHERE LOGIN = 'IT94A'"));
        // The grid is filtered again after the save, to get the row key that the delete then uses.
        listed = sip.post(USUARIOS, "formUsuario", "formUsuario", "formUsuario:login", "IT94A", "formUsuario:filtrar", "");
        String removed = sip.post(USUARIOS, "formUsuario", "formUsuario", "formUsuario:grid_selection", rowKeys(listed).get(0), "formUsuario:excluir", "");
        assertTrue(removed, removed.contains("Registro excluído com sucesso."));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM USUARIOS WHERE LOGIN = 'IT94A'"));
    }

    @Test
    public void aUserWithoutNameIsRefused() throws Exception {
        sip.get(USUARIOS);
        String page = sip.post(USUARIOS, "formUsuario", "formUsuario", "formUsuario:incluir", "");
        // The name is left empty and no other field is filled, so the save must be refused.
        String refused = submit(sip, USUARIOS, page, "formUsuario", "formUsuario:salvar", "formUsuario:editLogin", "IT94X", "formUsuario:editNome", "");
        // The page must show this message and stay in edit mode, with the login field still
        // present.
        assertTrue(refused, refused.contains("Usuário sem definir se é trabalhador ou médico perito") && refused.contains("formUsuario:editLogin"));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM USUARIOS WHERE LOGIN = 'IT94X'"));
    }

    @Test
    public void aProfileNamedAfterAnApiRoleLetsItsUserCallThatResource() throws Exception {
        // A profile with no screens whose name is the role that the cargo resource checks.
        String perfil = novoPerfil("sipwebservices.cargo");
        assertTrue(novoUsuario("IT94B", "Usuário IT 94 API", perfil).contains("Registro gravado com sucesso."));
        String semPerfil = novoPerfil("Perfil IT 94 Sem API");
        assertTrue(novoUsuario("IT94C", "Usuário IT 94 Sem API", semPerfil).contains("Registro gravado com sucesso."));
        // Status codes 200 to 299 divide to 2, which counts as success.
        assertTrue(api("IT94B") / 100 == 2);
        // Without the role the call is refused (the API answers the EJB's access refusal as 500, not 403).
        assertFalse(api("IT94C") / 100 == 2);
        // The profile is removed through the page.
        sip.get(PERFIS);
        // Filtering by code must leave a grid whose only row key is the profile's code.
        String listed = sip.post(PERFIS, "formPerfil", "formPerfil", "formPerfil:codigo", perfil, "formPerfil:filtrar", "");
        assertEquals(Collections.singletonList(perfil), rowKeys(listed));
        String removed = sip.post(PERFIS, "formPerfil", "formPerfil", "formPerfil:grid_selection", perfil, "formPerfil:excluir", "");
        assertTrue(removed, removed.contains("Registro excluído com sucesso."));
        assertEquals(Collections.emptyList(), query("SELECT NOME FROM PERFIL_USUARIOS WHERE CODIGO = ?", Integer.valueOf(perfil)));
    }

    private static int api(String login) throws Exception {
        // Basic credentials made from the login and the password set by novoUsuario.
        String basic = Base64.getEncoder().encodeToString((login + ":s3nha").getBytes(StandardCharsets.UTF_8));
        // A fresh HttpClient with no session cookies, so only the Basic header authenticates the
        // call; only the status code is returned.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(SipClient.BASE + "/sipwebservices/api/cargo/entidade/" + ENTIDADE))
                .header("Authorization", "Basic " + basic).build(), HttpResponse.BodyHandlers.ofString()).statusCode();
    }

    /** Opens a profile for edit on one of the part pages. */
    private String editarPerfil(String path, String perfil) throws Exception {
        // Each part page uses the same formPerfil ids: it filters by code, selects the row whose
        // key is that code, and opens it for editing.
        sip.get(path);
        sip.post(path, "formPerfil", "formPerfil", "formPerfil:codigo", perfil, "formPerfil:filtrar", "");
        String page = sip.post(path, "formPerfil", "formPerfil", "formPerfil:grid_selection", perfil, "formPerfil:alterar", "");
        assertTrue(page, page.contains("formPerfil:editNome"));
        return page;
    }

    @Test
    public void theProfilePartsKeepItsEntitiesDivisionsAndEvents() throws Exception {
        // The profile gets one screen, so the last check can show that saving the parts does not
        // change the screens.
        String perfil = novoPerfil("Perfil IT 94 Partes", "cadastroCargo");
        Integer codigo = Integer.valueOf(perfil);

        String path = "/sip/relatorios/perfilUsuarioEntidades.xhtml";
        String page = editarPerfil(path, perfil);
        // The entities tab must offer 9A4 as a row key before it is selected.
        assertTrue(page, rowKeys(page).contains(ENTIDADE));
        String saved = submit(sip, path, page, "formPerfil", "formPerfil:salvar", "formPerfil:tabs:entidades_selection", ENTIDADE);
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList(ENTIDADE), query("SELECT EMPRESA FROM PERMISSOES_PERFIL_EMPRESA WHERE PERFIL = ?", codigo));

        path = "/sip/relatorios/perfilUsuarioDivisoes.xhtml";
        page = editarPerfil(path, perfil);
        assertTrue(page, page.contains("Divisão IT Perfil"));
        // Selects division "94", the one inserted in setup.
        saved = submit(sip, path, page, "formPerfil", "formPerfil:salvar", "formPerfil:tabs:divisoes_selection", "94");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("94"), query("SELECT DIVISAO FROM PERMISSOES_PERFIL_DIVISOES WHERE PERFIL = ?", codigo));

        path = "/sip/relatorios/perfilUsuarioEventos.xhtml";
        page = editarPerfil(path, perfil);
        assertTrue(page, page.contains("Evento IT Perfil"));
        // Selects event "940", the one inserted in setup.
        saved = submit(sip, path, page, "formPerfil", "formPerfil:salvar", "formPerfil:tabs:eventos_selection", "940");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("940"), query("SELECT EVENTO FROM PERMISSOES_PERFIL_EVENTOS WHERE PERFIL = ?", codigo));

        // Each part kept what the others saved, and the screens stay as the profile had them.
        assertEquals(Collections.singletonList(ENTIDADE), query("SELECT EMPRESA FROM PERMISSOES_PERFIL_EMPRESA WHERE PERFIL = ?", codigo));
        // The profile's screen row stays just the one novoPerfil saved.
        assertEquals(Collections.singletonList(form("cadastroCargo")), query("SELECT FORM FROM PERMISSOES_PERFIL WHERE PERFIL = ?", codigo));
    }

    @Test
    public void aProfileSavedAgainKeepsOnlyTheNotificationsStillChosen() throws Exception {
        String perfil = novoPerfil("Perfil IT 94 Notificações");
        Integer codigo = Integer.valueOf(perfil);
        // Restricted to the two fixture notifications, so other notifications in the database do
        // not change the result.
        String sel = "SELECT NOTIFICACAO FROM PERMISSOES_PERFIL_NOTIFICACAO WHERE PERFIL = ? AND NOTIFICACAO IN (99460, 99461) ORDER BY NOTIFICACAO";

        String page = editarPerfil(PERFIS, perfil);
        // Both notifications are selected, their keys joined with a comma.
        String saved = submit(sip, PERFIS, page, "formPerfil", "formPerfil:salvar", "formPerfil:tabs:notificacoes_selection", "99460,99461");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Arrays.asList("99460", "99461"), query(sel, codigo));

        // Opened again with both stored, saved with one of them deselected.
        page = editarPerfil(PERFIS, perfil);
        // Only 99460 stays selected, so the stored row for 99461 must be removed.
        saved = submit(sip, PERFIS, page, "formPerfil", "formPerfil:salvar", "formPerfil:tabs:notificacoes_selection", "99460");
        assertTrue(saved, saved.contains("Registro gravado com sucesso."));
        assertEquals(Collections.singletonList("99460"), query(sel, codigo));
    }
}
