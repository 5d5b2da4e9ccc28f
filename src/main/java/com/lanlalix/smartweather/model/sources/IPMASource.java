/*
 * Collects radar and satellite image instants for a second weather service by reading its web
 * pages, not by computing time stamps. getInstants picks a page URL from mLevel2 and mLevel3 and
 * fetches it with Jsoup. It then finds the select element that lists the images and turns each
 * option into an Instant. The address is the image folder plus the option value, and the label is
 * the option text. The result is cut to DateHelper.MAX_INSTANTS, and a source that is neither
 * radar nor satellite gets an empty list.
 */
package com.lanlalix.smartweather.model.sources;

import android.content.res.Resources;

import com.lanlalix.smartweather.Instant;
import com.lanlalix.smartweather.model.Source;
import com.lanlalix.smartweather.utils.DateHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class IPMASource extends Source {

    //Radar static URLs
    private static final String RADAR_MOSAICO_URL = "https://www.ipma.pt/pt/otempo/obs.radar/index.jsp";
    private static final String RADAR_LISBOA_URL = "https://www.ipma.pt/pt/otempo/obs.radar/index.jsp?selArea=lis&selGrandeza=max";
    private static final String RADAR_CAVALOS_URL = "https://www.ipma.pt/pt/otempo/obs.radar/index.jsp?selArea=far&selGrandeza=max";
    private static final String RADAR_IMAGES_URL = "https://www.ipma.pt/resources.www/data/observacao/radar/imagens/";
    //Satellite static URLs
    private static final String SATELLITES_COMBINADO_PORTUGAL_CONTINENTAL_URL = "https://www.ipma.pt/pt/otempo/obs.satelite/index.jsp?selSat=msg2&selCanal=co&selArea=por";
    private static final String SATELLITES_COMBINADO_GLOBO_URL = "https://www.ipma.pt/pt/otempo/obs.satelite/index.jsp?selSat=msg2&selCanal=co&selArea=globo";
    private static final String SATELLITES_IR_ATLAN_URL = "https://www.ipma.pt/pt/otempo/obs.satelite/index.jsp?selSat=msg2&selCanal=ir&selArea=atlan";
    private static final String SATELLITES_IR_PIBER_URL = "https://www.ipma.pt/pt/otempo/obs.satelite/index.jsp?selSat=msg2&selCanal=ir&selArea=piber";
    private static final String SATELLITES_VISIBEL_URL = "https://www.ipma.pt/pt/otempo/obs.satelite/index.jsp?selSat=msg2&selCanal=vi";
    private static final String SATELLITE_IMAGES_URL = "https://www.ipma.pt/resources.www/data/observacao/satelite/imagens/";


    public IPMASource(int level1, int level2, int level3, boolean isRainRadar, boolean isSatellite, boolean isRays, boolean isAtmospheric, boolean isOceanographic, Resources resources){
        super(level1, level2, level3, isRainRadar, isSatellite, isRays, isAtmospheric, isOceanographic, resources);
    }

    @Override
    public List<Instant> getInstants() {
        List<Instant> instants = new ArrayList<>();
        try {
            if (mIsRainRadar) {
                String url = "";
                // mLevel3 values 0, 1 and 2 choose one of three radar pages; any other value
                // leaves url empty.
                if (mLevel3 == 0) {
                    url = RADAR_MOSAICO_URL;
                } else if (mLevel3 == 1) {
                    url = RADAR_LISBOA_URL;
                } else if (mLevel3 == 2) {
                    url = RADAR_CAVALOS_URL;
                }
                // Jsoup's get() makes a blocking network request, and Android refuses that on the
                // main thread, so callers must run this in the background.
                Document document = Jsoup.connect(url).get();
                // get(0) throws IndexOutOfBoundsException when no element has id Imagem; only
                // IOException is caught below, so that exception reaches the caller.
                Element comboMenu = document.select("#Imagem").get(0);

                Elements options = comboMenu.getElementsByTag("option");

                // Instants follow the page's option order; each option value is appended to
                // RADAR_IMAGES_URL.
                for (Element option : options) {
                    instants.add(new Instant(RADAR_IMAGES_URL + option.attr("value"), option.text()));
                }
            } else if (mIsSatellite) {
                String url = "";
                // Pages are chosen by the mLevel2 and mLevel3 pair: 0-1, 1-6, 1-2, 2-0 and 3-0.
                // Any other pair leaves url empty.
                if (mLevel2 == 0) {
                    if (mLevel3 == 1) {
                        url = SATELLITES_COMBINADO_GLOBO_URL;
                    }
                } else if (mLevel2 == 1) {
                    if (mLevel3 == 6) {
                        url = SATELLITES_IR_ATLAN_URL;
                    } else if (mLevel3 == 2) {
                        url = SATELLITES_VISIBEL_URL;
                    }
                } else if (mLevel2 == 2) {
                    if (mLevel3 == 0) {
                        url = SATELLITES_IR_PIBER_URL;
                    }
                } else if (mLevel2 == 3) {
                    if (mLevel3 == 0) {
                        url = SATELLITES_COMBINADO_PORTUGAL_CONTINENTAL_URL;
                    }
                }
                Document document = Jsoup.connect(url).get();
                // Satellite pages list their images in the element named cmbSelFich, and get(0)
                // fails the same way as the radar lookup when it is absent.
                Element comboMenu = document.select("[name=cmbSelFich]").get(0);

                Elements options = comboMenu.getElementsByTag("option");

                for (Element option : options) {
                    instants.add(new Instant(SATELLITE_IMAGES_URL + option.attr("value"), option.text()));
                }
            }
        }catch (IOException e){
            // A network failure is only printed, and the method returns whatever was collected
            // before it, usually an empty list.
            e.printStackTrace();
        }
        // subList returns a view backed by instants that holds the first MAX_INSTANTS entries.
        return instants.size() > DateHelper.MAX_INSTANTS ? instants.subList(0, DateHelper.MAX_INSTANTS) : instants;
    }

    @Override
    public String getSourceName() {
        return "IPMA";
    }

}
