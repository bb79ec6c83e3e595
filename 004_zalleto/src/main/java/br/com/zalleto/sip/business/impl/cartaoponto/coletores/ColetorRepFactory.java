/*
 * Chooses and constructs the RepCollector for a RepConfig. create switches on the brand, then a
 * per-brand helper checks the model and passes the connection fields that collector's constructor
 * takes. A brand without a case raises an IllegalArgumentException naming brand and model. TopData
 * and Proveu return null when the config's model is not the one they handle.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores;

import br.com.zalleto.sip.business.impl.cartaoponto.coletores.controlid.ControlIDColetor;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.EvoCollector;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.HenryCollector;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.HenryPrimmeCollector;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.proveu.ProveuKuruminRep3Collector;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.rwtech.RwtechCollector;
import br.com.zalleto.sip.business.impl.cartaoponto.coletores.topdata.TopDataCollector;
import br.com.zalleto.sip.persistence.entity.RepConfig;
import br.com.zalleto.sip.persistence.entity.RepMarca;
import br.com.zalleto.sip.persistence.entity.RepModelo;

import org.apache.commons.lang3.StringUtils;

public class ColetorRepFactory {

    public static RepCollector create(RepConfig config) {
        // Switching on a null brand throws NullPointerException.
        RepMarca marca = config.getMarca();

        switch (marca) {
            case CONTROL_ID:
                return getControlIDByModelo(config);
            case HENRY:
                return getHenryByModelo(config);
            case TOPDATA:
                return getTopDataByModelo(config);
            case PROVEU:
                return getProveuByModelo(config);
            case RWTECH:
                return getRwtechByModelo(config);
            case EVO:
                return getEvoByModelo(config);
            default:
                break;
        }

        throw getException(config);
    }

    private static RepCollector getEvoByModelo(RepConfig config) {
        // EVO ignores the model and always uses address, port, login and password.
        return new EvoCollector(config.getEndereco(), config.getPorta(), config.getLogin(), config.getSenha());
    }

    private static RepCollector getTopDataByModelo(RepConfig config) {
        if (config.getModelo() == RepModelo.INNER) {
            return new TopDataCollector(config.getEndereco(), config.getDescricao(), config.getSenha(),  config.getCpfResponsavel());
        }
        return null;
    }

    private static RepCollector getProveuByModelo(RepConfig config) {
        if (config.getModelo() == RepModelo.KURUMIN_REP3) {
            return new ProveuKuruminRep3Collector(config.getEndereco(), config.getDescricao(), config.getCpfResponsavel(), config.getNumeroDoRep(), config.getSenha());
        }
        return null;
    }

    private static RepCollector getHenryByModelo(RepConfig config) {
        if (config.getModelo() == RepModelo.HEXA) {
            return new HenryCollector(config.getEndereco(), config.getPorta(), config.getLogin(), config.getSenha());
        }
        if (config.getModelo() == RepModelo.PRIMME_ACESSO) {
            // PRIMME_ACESSO passes only address and port; the REP number is set on the collector
            // afterwards.
            RepCollector collector = new HenryPrimmeCollector(config.getEndereco(), config.getPorta());
            collector.setClockNumber(config.getNumeroDoRep());
            return collector;
        }

        RepCollector collector;
        if (config.getModelo() == RepModelo.PRIMME_SF || config.getModelo() == RepModelo.PRISMA_SF) {
            // Credentials are used only when both login and password are non-blank; otherwise the
            // address-and-port constructor is chosen.
            if (!StringUtils.isBlank(config.getLogin()) && !StringUtils.isBlank(config.getSenha())) {
                collector = new HenryCollector(config.getEndereco(), config.getPorta(), config.getLogin(), config.getSenha());
            } else {
                // intValue() unboxes the port, so a null port throws NullPointerException here.
                collector = new HenryCollector(config.getEndereco(), config.getPorta().intValue());
            }
            collector.setClockNumber(config.getNumeroDoRep());
            return collector;
        }

        // Every other Henry model falls back to the address-and-port collector with the REP number
        // set.
        collector = new HenryCollector(config.getEndereco(), config.getPorta().intValue());
        collector.setClockNumber(config.getNumeroDoRep());
        return collector;
    }

    private static RepCollector getControlIDByModelo(RepConfig config) {
        // The loop scans the brand's model list for config.getModelo(). The builder is therefore
        // used when the config holds IDX or IDCLASS, or no model at all, and the brand lists it.
        for (RepModelo modelo : config.getMarca().getModelos()) {
            if ((config.getModelo() == null || modelo == config.getModelo()) && (modelo == RepModelo.IDX || modelo == RepModelo.IDCLASS)) {
                ControlIDColetor.Builder builder = new ControlIDColetor.Builder(config.getEndereco());

                // Port, login and password are optional; null or blank values leave them unset on
                // the builder.
                if (config.getPorta() != null) builder.port(config.getPorta());
                if (StringUtils.isNotBlank(config.getLogin())) builder.login(config.getLogin());
                if (StringUtils.isNotBlank(config.getSenha())) builder.password(config.getSenha());

                return builder.build();
            }
        }

        throw getException(config);
    }

    private static RepCollector getRwtechByModelo(RepConfig config) {
        return new RwtechCollector(config.getEndereco(), config.getPorta(),config.getSenha(), config.getDescricao(), config.getCpfResponsavel(), config.getNumeroDoRep());
    }

    private static IllegalArgumentException getException(RepConfig config) {
        // config.getModelo() must be non-null, otherwise building this message itself throws
        // NullPointerException.
        String msg = String.format("Não foi encontrado um coletor adequado para a marca %s e modelo %s", config.getMarca().getDescricao(), config.getModelo().getDescricao());
        return new IllegalArgumentException(msg);
    }
}
