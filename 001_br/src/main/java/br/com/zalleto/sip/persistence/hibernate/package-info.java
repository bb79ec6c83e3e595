/**
 * Registers short type names for this package so that entity mappings can refer to the custom
 * Hibernate user types by name. For instance, DocumentosApresentados resolves to
 * DocumentosApresentadosHibernate, the integer bitmask list type. Renaming an entry breaks any
 * mapping that uses the old name.
 */
@TypeDefs({@TypeDef(name = "BooleanTypeSip", typeClass = BooleanFirebirdHibernate.class),
        @TypeDef(name = "TipoReferencia", typeClass = ReferenciaTipoHibernate.class),
        @TypeDef(name = "NaturezaCargo", typeClass = NaturezaCargoHibernate.class),
        @TypeDef(name = "NaturezaEvento", typeClass = NaturezaEventoHibernate.class),
        @TypeDef(name = "TipoGozo", typeClass = TipoGozoHibernate.class),
        @TypeDef(name = "DoubleAsTime", typeClass = DoubleAsDurationHibernate.class),
        @TypeDef(name = "DoubleAsMillis", typeClass = DoubleAsMillisHibernate.class),
        @TypeDef(name = "EventoClassificacao", typeClass = EventoClassificacaoHibernate.class),
        @TypeDef(name = "VinculoTabelaPrevidenciaria", typeClass = VinculoPrevidenciaTabelaHibernate.class),
        @TypeDef(name = "DocumentosApresentados", typeClass = DocumentosApresentadosHibernate.class)})
package br.com.zalleto.sip.persistence.hibernate;

import org.hibernate.annotations.TypeDef;
import org.hibernate.annotations.TypeDefs;
