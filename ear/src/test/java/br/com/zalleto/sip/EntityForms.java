package br.com.zalleto.sip;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a browser sends when a form of the body, events, positions, users and profiles pages is
 * submitted: the fields of the form as the last page shows them (text, hidden, checked boxes,
 * selected options), with the test's own values on top and the button pressed.
 */
final class EntityForms {

    private static final Pattern INPUT = Pattern.compile("<input([^>]*)>");
    private static final Pattern SELECT = Pattern.compile("<select[^>]*name=\"([^\"]*)\"[^>]*>(.*?)</select>", Pattern.DOTALL);
    private static final Pattern OPTION = Pattern.compile("<option([^>]*)>");
    private static final Pattern CHECKED = Pattern.compile("\\schecked(=|\\s|/|$)");
    private static final Pattern SELECTED = Pattern.compile("\\sselected(=|\\s|/|$)");
    private static final Pattern TEXTAREA = Pattern.compile("<textarea[^>]*name=\"([^\"]*)\"[^>]*>([^<]*)</textarea>");
    private static final Pattern NAME = Pattern.compile("<(?:input|select|textarea)[^>]*\\sname=\"([^\"]*)\"");
    private static final Pattern AJAX = Pattern.compile("PrimeFaces\\.ab\\(\\{(.*?)\\}");
    private static final Pattern OPTION_AB = Pattern.compile("(\\w+):\"([^\"]*)\"");
    private static final Pattern UPDATE = Pattern.compile("<update id=\"([^\"]*)\"><!\\[CDATA\\[(.*?)\\]\\]></update>", Pattern.DOTALL);

    private EntityForms() {
    }

    private static String attr(String tag, String name) {
        Matcher m = Pattern.compile("\\s" + name + "=\"([^\"]*)\"").matcher(tag);
        return m.find() ? unescape(m.group(1)) : null;
    }

    /** Text as the page's HTML escapes it, unescaped. */
    private static String unescape(String text) {
        return text.replace("&amp;", "&").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">");
    }

    /** A press on the grid as a browser sends it: the fields of the form shown (its filter's among them), then the given ones. */
    static String[] asShown(String shown, String f, String... fields) {
        Map<String, String> all = fields(shown, f);
        all.put(f, f);
        for (int i = 0; i < fields.length; i += 2) {
            all.put(fields[i], fields[i + 1]);
        }
        List<String> values = new ArrayList<>();
        all.forEach((k, v) -> values.addAll(Arrays.asList(k, v)));
        return values.toArray(new String[0]);
    }

    /** The fields of form in page as a browser would send them, its tables' selections left out. */
    static Map<String, String> fields(String page, String form) {
        return fields(page, form, false);
    }

    /** The fields of form in page as a browser would send them, with its tables' selections when selections is true. */
    static Map<String, String> fields(String page, String form, boolean selections) {
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher input = INPUT.matcher(page);
        while (input.find()) {
            String tag = input.group(1);
            String name = attr(tag, "name");
            if (name == null || !name.startsWith(form + ":") || !selections && name.endsWith("_selection")) {
                continue;
            }
            String type = attr(tag, "type");
            String value = attr(tag, "value");
            if ("checkbox".equals(type) || "radio".equals(type)) {
                if (CHECKED.matcher(tag).find()) {
                    fields.put(name, value == null ? "on" : value);
                }
            } else if (type == null || "text".equals(type) || "hidden".equals(type) || "password".equals(type)) {
                fields.put(name, value == null ? "" : value);
            }
        }
        Matcher area = TEXTAREA.matcher(page);
        while (area.find()) {
            if (area.group(1).startsWith(form + ":")) {
                fields.put(area.group(1), unescape(area.group(2)));
            }
        }
        Matcher select = SELECT.matcher(page);
        while (select.find()) {
            if (!select.group(1).startsWith(form + ":")) {
                continue;
            }
            String chosen = null;
            Matcher option = OPTION.matcher(select.group(2));
            while (option.find()) {
                String value = attr(option.group(1), "value");
                boolean selected = SELECTED.matcher(option.group(1)).find();
                if (chosen == null || selected) {
                    chosen = value == null ? "" : value;
                    if (selected) {
                        break;
                    }
                }
            }
            if (chosen != null) {
                fields.put(select.group(1), chosen);
            }
        }
        return fields;
    }

    /** A press of a button of the worker page's form that sends its own part (process) with the given fields. */
    static String pressTrabalhador(SipClient sip, String button, String process, String... fields) throws Exception {
        String f = "formTrabalhador";
        String[] all = new String[fields.length + 2];
        all[0] = f + ":" + button;
        all[1] = "";
        System.arraycopy(fields, 0, all, 2, fields.length);
        return sip.ajax("/sip/cadastros/cadastroTrabalhador.xhtml", f, all[0], all[0] + (process.isEmpty() ? "" : " " + f + ":" + process), f, all);
    }

    /** An ajax press of button of form in page, sending what the form shows with values on top. */
    static String press(SipClient sip, String path, String page, String form, String button, String process, String... values) throws Exception {
        Map<String, String> sent = fields(page, form);
        for (int i = 0; i < values.length; i += 2) {
            sent.put(values[i], values[i + 1]);
        }
        List<String> all = new ArrayList<>();
        sent.forEach((name, value) -> all.addAll(Arrays.asList(name, value)));
        all.addAll(Arrays.asList(button, button));
        return sip.ajax(path, form, button, process, form, all.toArray(new String[0]));
    }

    /** Submits form of the last page (page) through button, with name, value pairs over what it shows. */
    static String submit(SipClient sip, String path, String page, String form, String button, String... values) throws Exception {
        Map<String, String> fields = fields(page, form);
        for (int i = 0; i < values.length; i += 2) {
            fields.put(values[i], values[i + 1]);
        }
        List<String> all = new ArrayList<>();
        all.add(form);
        all.add(form);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            all.add(field.getKey());
            all.add(field.getValue());
        }
        all.add(button);
        all.add("");
        return sip.post(path, all.toArray(new String[0]));
    }

    /** Incluir on the register page (cadastros/page.xhtml), then Salvar with name, value pairs over what the form shows. */
    static String incluir(SipClient sip, String page, String form, String... values) throws Exception {
        String path = "/sip/cadastros/" + page + ".xhtml";
        sip.get(path);
        String opened = sip.post(path, form, form, form + ":incluir", "");
        return submit(sip, path, opened, form, form + ":salvar", values);
    }

    /**
     * A new body made on the body page (code, name and the given name, value pairs), then a new
     * login of the administrator with that body selected, since a session lists the bodies it was
     * given at login.
     */
    static SipClient corpo(String codigo, String nome, String... campos) throws Exception {
        SipClient admin = new SipClient();
        admin.login("admin", "admin");
        List<String> valores = new ArrayList<>(Arrays.asList("formEntidade:editCodigo", codigo, "formEntidade:editNome", nome));
        valores.addAll(Arrays.asList(campos));
        assertTrue(incluir(admin, "cadastroEntidade", "formEntidade", valores.toArray(new String[0])).contains("Registro gravado com sucesso."));
        admin = new SipClient();
        admin.login("admin", "admin");
        selecionarEntidade(admin, "/sip/index.xhtml", codigo + " - " + nome);
        return admin;
    }

    /**
     * The month calculated on the monthly calculation page, which makes its reference (attendance period by the body's
     * frequency), with the given payment and closing dates: the page answered.
     */
    static String calcular(SipClient admin, String ano, String mes, String pagamento, String fechamento) throws Exception {
        String p = "/sip/relatorios/calculoMensalFiltro.xhtml";
        String f = "formCalculo";
        admin.get(p);
        return admin.post(p, f, f, f + ":ano", ano, f + ":mes", mes, f + ":dataPagamento_input", pagamento, f + ":dataFechamento_input", fechamento,
                f + ":registro", "", f + ":nome", "", f + ":filtrarAfastados_input", "NAO_FILTRAR", f + ":filtrarFerias_input", "NAO_FILTRAR", f + ":calcular", "");
    }

    /** A journey made on its page (rest on Sunday, in force from 01/01/2026, no limit), with no hours: answers its code. */
    static String jornada(SipClient sip, String nome, String apelido) throws Exception {
        String p = "/sip/cadastros/cadastroJornadaTrabalho.xhtml";
        String f = "formJornada";
        sip.get(p);
        Matcher codigo = Pattern.compile("name=\"formJornada:editCodigo\"[^>]*value=\"(\\d+)\"").matcher(sip.post(p, f, f, f + ":incluir", ""));
        assertTrue(codigo.find());
        assertTrue(sip.post(p, f, f, f + ":editCodigo", codigo.group(1), f + ":editNome", nome, f + ":editApelido", apelido, f + ":editDsr_input",
                "DOMINGO", f + ":editVigencia_input", "01/01/2026", f + ":editTipoLimite_input", "NENHUM_LIMITE", f + ":salvar", "")
                .contains("Registro salvo com sucesso"));
        return codigo.group(1);
    }

    /** The row key (data-rk) of the first table row of page that shows text. */
    static String rowKeyOf(String page, String text) {
        Matcher row = Pattern.compile("<tr data-ri=\"\\d+\" data-rk=\"([^\"]+)\"(.*?)</tr>", Pattern.DOTALL).matcher(page);
        while (row.find()) {
            if (row.group(2).contains(text)) {
                return row.group(1);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + page);
    }

    /**
     * On the seeded Bradesco (237), an agency, an account of the body and an agreement on it ("Folha Bradesco " + suffix), each
     * made on its page.
     */
    static void convenioBradesco(SipClient sip, String agencia, String dv, String conta, String convenio, String suffix) throws Exception {
        String f = "formAgencia";
        String p = "/sip/cadastros/cadastroAgenciaBancaria.xhtml";
        sip.get(p);
        String page = sip.post(p, f, f, f + ":incluir", "");
        String[] banco = pick(sip, p, f, f + ":editBanco", "237");
        assertTrue(submit(sip, p, page, f, f + ":salvar", banco[0], banco[1], banco[2], banco[3], f + ":editItem", "1", f + ":editAgencia", agencia,
                f + ":editDv", dv, f + ":editNome", "Agencia Bradesco " + suffix).contains("Registro gravado com sucesso."));
        f = "formConta";
        p = "/sip/cadastros/cadastroContaEmpresa.xhtml";
        sip.get(p);
        page = sip.post(p, f, f, f + ":incluir", "");
        String[] agenciaBancaria = pick(sip, p, f, f + ":editAgencia", "Banco Bradesco");
        assertTrue(submit(sip, p, page, f, f + ":salvar", agenciaBancaria[0], agenciaBancaria[1], agenciaBancaria[2], agenciaBancaria[3],
                f + ":editItem", "1", f + ":editNumero", conta, f + ":editDv", "6", f + ":editTipo", "CC").contains("Registro gravado com sucesso."));
        f = "formConvenio";
        p = "/sip/cadastros/cadastroConvenioBancarioEmpresa.xhtml";
        sip.get(p);
        page = sip.post(p, f, f, f + ":incluir", "");
        String[] contaBancaria = pick(sip, p, f, f + ":editConta", "Banco Bradesco");
        assertTrue(submit(sip, p, page, f, f + ":salvar", contaBancaria[0], contaBancaria[1], contaBancaria[2], contaBancaria[3],
                f + ":editCodConvenio", convenio, f + ":editNome", "Folha Bradesco " + suffix).contains("Registro gravado com sucesso."));
    }

    /** Searches text in an autocomplete input of form and answers the fields of its first suggestion. */
    static String[] pick(SipClient sip, String path, String form, String input, String text) throws Exception {
        String found = sip.ajax(path, form, input, input, input, input + "_query", text, input + "_input", text);
        Matcher item = Pattern.compile("data-item-value=\"([^\"]*)\" data-item-label=\"([^\"]*)\"").matcher(found);
        if (!item.find()) {
            throw new AssertionError("no suggestion for " + text + ": " + found);
        }
        return new String[]{input + "_input", item.group(2), input + "_hinput", item.group(1)};
    }

    /** Makes body the session's selected body, as the menu's body selector does. */
    static void selecionarEntidade(SipClient sip, String path, String opcao) throws Exception {
        sip.get(path);
        sip.ajax(path, "formMenu", "formMenu:entidade", "formMenu:entidade", "@none",
                "javax.faces.behavior.event", "change", "javax.faces.partial.event", "change", "formMenu:entidade_input", opcao);
    }

    /**
     * A page of the main application as a browser holds it: the fields of its form as the last answers drew them (what an
     * ajax answer redraws replaces what was typed there), its buttons and selects pressed as they are drawn (the
     * process and update of their PrimeFaces.ab call), every field of the form sent with each press.
     */
    static final class Tela {

        final SipClient sip;
        final String path;
        final String form;
        final Map<String, String> campos;
        private final List<String> desenhos = new ArrayList<>();

        Tela(SipClient sip, String path, String form) throws Exception {
            this.sip = sip;
            this.path = path;
            this.form = form;
            String page = sip.get(path);
            campos = fields(page, form, true);
            desenhos.add(page);
        }

        /** Types name, value pairs into the form (an autocomplete's pick too); nothing is sent. */
        Tela digita(String... values) {
            for (int i = 0; i < values.length; i += 2) {
                campos.put(values[i], values[i + 1]);
            }
            return this;
        }

        /** A press of the button source (its id within the form): answers the answer. */
        String clica(String source) throws Exception {
            return envia(form + ":" + source, null);
        }

        /** The ajax event (valueChange, itemSelect, ...) of the input source (its id within the form): answers the answer. */
        String muda(String source, String event) throws Exception {
            return envia(form + ":" + source, event);
        }

        /** A click on the row of table (its id within the form) whose row key is rk: answers the answer. */
        String seleciona(String table, String rk) throws Exception {
            String selection = form + ":" + table + "_selection";
            campos.put(selection, rk);
            campos.put(form + ":" + table + "_instantSelectedRowKey", rk);
            try {
                return envia(form + ":" + table, "rowSelect");
            } finally {
                campos.remove(form + ":" + table + "_instantSelectedRowKey");
            }
        }

        private String envia(String source, String event) throws Exception {
            Map<String, String> ab = null;
            String drawn = null;
            for (int i = desenhos.size() - 1; i >= 0 && ab == null; i--) {
                Matcher call = AJAX.matcher(desenhos.get(i).replace("&quot;", "\""));
                while (call.find()) {
                    Map<String, String> options = new LinkedHashMap<>();
                    Matcher option = OPTION_AB.matcher(call.group(1));
                    while (option.find()) {
                        options.put(option.group(1), option.group(2));
                    }
                    if (source.equals(options.get("s")) && (event == null || event.equals(options.get("e")))) {
                        ab = options;
                        drawn = call.group(1);
                        break;
                    }
                }
            }
            assertTrue("no ajax call drawn for " + source, ab != null);
            List<String> sent = new ArrayList<>(Arrays.asList("javax.faces.partial.ajax", "true", "javax.faces.source", source,
                    "javax.faces.partial.execute", ab.getOrDefault("p", "@all"), "javax.faces.partial.render", ab.getOrDefault("u", ""), form, form));
            if (drawn.contains("rv:true")) {
                sent.addAll(Arrays.asList("primefaces.resetvalues", "true"));
            }
            campos.forEach((k, v) -> sent.addAll(Arrays.asList(k, v)));
            if (event == null) {
                sent.addAll(Arrays.asList(source, source));
            } else {
                sent.addAll(Arrays.asList("javax.faces.behavior.event", event, "javax.faces.partial.event", "valueChange".equals(event) ? "change" : event));
            }
            String answer = sip.post(path, sent.toArray(new String[0]));
            Matcher update = UPDATE.matcher(answer);
            while (update.find()) {
                if (update.group(1).equals(form)) {
                    campos.clear();
                }
                Matcher name = NAME.matcher(update.group(2));
                while (name.find()) {
                    campos.remove(name.group(1));
                }
                campos.putAll(fields(update.group(2), form, true));
                desenhos.add(update.group(2));
            }
            return answer;
        }
    }
}
