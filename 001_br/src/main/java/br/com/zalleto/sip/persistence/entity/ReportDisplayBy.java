package br.com.zalleto.sip.persistence.entity;

public enum ReportDisplayBy {
    TODOS("Todos"),
    PREENCHIDOS("Somente preenchidos"),
    VAZIOS("Somente Vazios");

    private final String label;

    ReportDisplayBy(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public boolean isPreenchidos() {
        return this.equals(ReportDisplayBy.PREENCHIDOS);
    }

    public boolean isVazios() {
        return this.equals(ReportDisplayBy.VAZIOS);
    }
}
