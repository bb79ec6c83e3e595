/*
 * A parameter every run of a filter query receives. When the query already names
 * :nameOfParameter the value is only bound; otherwise, if nameOfAttribute is set, the condition
 * alias.attribute = :name (IN for a list) is added to the query, the alias defaulting to the root
 * alias of the filter.
 */
package br.com.zalleto.filter.model;

import java.io.Serializable;

public class DefaultParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String nameOfAttribute;
    private final Object value;
    private final String aliasOfAttribute;
    private final String nameOfParameter;
    private final Class<?> typeOfParameter;

    private DefaultParam(Builder builder) {
        this.nameOfAttribute = builder.nameOfAttribute;
        this.value = builder.value;
        this.aliasOfAttribute = builder.aliasOfAttribute;
        this.nameOfParameter = builder.nameOfParameter != null ? builder.nameOfParameter : builder.nameOfAttribute;
        this.typeOfParameter = builder.typeOfParameter;
    }

    public String getNameOfAttribute() {
        return nameOfAttribute;
    }

    public Object getValue() {
        return value;
    }

    public String getAliasOfAttribute() {
        return aliasOfAttribute;
    }

    public String getNameOfParameter() {
        return nameOfParameter;
    }

    public Class<?> getTypeOfParameter() {
        return typeOfParameter;
    }

    public static class Builder {

        private final String nameOfAttribute;
        private final Object value;
        private String aliasOfAttribute;
        private String nameOfParameter;
        private Class<?> typeOfParameter;

        public Builder(String nameOfAttribute, Object value) {
            this.nameOfAttribute = nameOfAttribute;
            this.value = value;
        }

        public Builder aliasOfAttribute(String aliasOfAttribute) {
            this.aliasOfAttribute = aliasOfAttribute;
            return this;
        }

        public Builder nameOfParameter(String nameOfParameter) {
            this.nameOfParameter = nameOfParameter;
            return this;
        }

        public Builder typeOfParameter(Class<?> typeOfParameter) {
            this.typeOfParameter = typeOfParameter;
            return this;
        }

        public DefaultParam build() {
            return new DefaultParam(this);
        }
    }
}
