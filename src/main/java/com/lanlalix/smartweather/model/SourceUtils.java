/*
 * Builds a fixed catalogue of weather map choices and turns a chosen entry back into a
 * provider-specific Source object. Each entry is identified by three integer codes: a type (0 rain
 * radar, 1 satellite, 2 rays, 3 atmospheric forecast, 4 oceanographic forecast), a category within
 * that type, and an element within that category. The public category builders wrap the private
 * per-region element lists into Category objects whose id is the category code. Each Element
 * carries its own type, category and element codes. getSource decodes the same triple into one of
 * four Source subclasses, so the codes and providers in the element lists and the branches in
 * getSource must be kept in step. No state is shared between calls, and every list is built anew
 * on each call.
 */
package com.lanlalix.smartweather.model;

import android.content.res.Resources;
import android.util.Log;

import com.lanlalix.android.smartweather.R;
import com.lanlalix.smartweather.model.sources.AEMETSource;
import com.lanlalix.smartweather.model.sources.IPMASource;
import com.lanlalix.smartweather.model.sources.MeteoGaliciaSource;
import com.lanlalix.smartweather.model.sources.NOAASource;

import java.util.ArrayList;
import java.util.List;

/**
 * Utilities to get the list of categories and elements of each source.
 */

public class SourceUtils {
    /**
     * Log tag used by both error paths in getSource, so every failed lookup shows up under the
     * same tag.
     */
    private static final String TAG = "SourceUtils";

    /**
     * Decodes a type/category/element triple in two stages. First, the branch on typeSource and
     * categorySource sets one content-kind flag and at most one provider flag. Then that provider
     * flag picks which Source subclass to construct. All five kind flags go to the constructor
     * with only the one for typeSource true, and resources is passed on unchanged. Example:
     * getSource(1, 1, 5, r) sets isSatellite, matches element 5 in the Meteogalicia group and
     * returns a MeteoGaliciaSource. Returns null after logging when typeSource is outside 0 to 4
     * or when no provider flag was set.
     */
    public static Source getSource(final int typeSource, final int categorySource, final int elementSource, Resources resources) {
        // RainRadar:
        boolean isRainRadar = false;
        // Provider flags. Each branch below sets at most one of them, so the order of the final
        // if-chain never changes which subclass is returned. If none is set, the method falls
        // through to the second null return.
        boolean isAemet = false;
        boolean isMeteogalicia = false;
        boolean isIpma = false;

        // Satellite
        boolean isSatellite = false;
        // Set only by satellite categories 4, 5 and 6. No other type or category reaches
        // NOAASource.
        boolean isNoaa = false;

        // Rays:
        boolean isRays = false;

        // AtmosphericForecast:
        boolean isAtmosphericForecast = false;

        // OceanographicForecast:
        boolean isOceanographicForecast = false;

        // Rain radar category codes follow getRainRadarCategories: 0 Iberian Peninsula, 1 Spain, 2
        // Portugal. Category 1 singles out element 8 as Meteogalicia and treats every other
        // element code as AEMET, even a code beyond the sixteen listed. Category 2 is IPMA
        // whatever the element. Any category above 2 sets no provider and ends in a null return.
        if (typeSource == 0) { // RainRadar:
            isRainRadar = true;
            // In category 0 only element 0 maps to a provider. For example, getSource(0, 0, 3, r)
            // sets isRainRadar but no provider flag, so it returns null from the bottom of the
            // method.
            if(categorySource == 0) {
                // Rain Radar - Iberian Peninsula:
                if (elementSource == 0) {
                    // AEMET Iberian Peninsula radar:
                    isAemet = true;
                }
            }
            else if(categorySource == 1) {
                // Rain Radar - Spain:
                if (elementSource == 8) {
                    // Meteogalicia - Galicia radar:
                    isMeteogalicia = true;
                }
                else {
                    // AEMET Spain radar:
                    isAemet = true;
                }
            }
            else if(categorySource == 2) {
                // Rain Radar - Portugal:
                isIpma = true;
            }
        }
        else if (typeSource == 1) { // Satellite
            isSatellite = true;
            // Satellite category codes follow getSatelliteCategories. Category 0 accepts only
            // elements 0 (AEMET) and 1 (IPMA), as in getSatelliteGlobe. Category 1 uses three code
            // sets: odd 1, 3, 5, 7 for Meteogalicia, 2 and 6 for IPMA, and 0, 4, 8 for AEMET,
            // mirroring getSatelliteWestEurAfr. Categories 2 to 6 choose the provider without
            // looking at elementSource. A category above 6 or an unlisted element in 0 or 1 yields
            // null.
            if(categorySource == 0) {
                // Satellite - Globe:
                if (elementSource == 1) {
                    // IPMA Globe satellite:
                    isIpma = true;
                }
                else if (elementSource == 0) {
                    // AEMET Globe satellite:
                    isAemet = true;
                }
            }
            else if(categorySource == 1) {
                // Satellite - Western Europe and North Africa:
                if (elementSource == 1 ||
                    elementSource == 3 ||
                    elementSource == 5 ||
                    elementSource == 7) {
                    // Meteogalicia:
                    isMeteogalicia = true;
                }
                else if(elementSource == 2 ||
                        elementSource == 6) {
                    // IPMA:
                    isIpma = true;
                }
                else if(elementSource == 0 ||
                        elementSource == 4 ||
                        elementSource == 8) {
                    // AEMET:
                    isAemet = true;
                }
            }
            else if(categorySource == 2) {
                // Satellite - Iberian Peninsula:
                // IPMA Iberian Peninsula satellite:
                isIpma = true;
            }
            else if(categorySource == 3) {
                // Satellite - Portugal:
                // IPMA Portugal satellite:
                isIpma = true;
            }
            else if(categorySource == 4 ||
                    categorySource == 5 ||
                    categorySource == 6) {
                // Satellite - United States, Caribbean, Mexico:
                isNoaa = true;
            }
        }
        else if (typeSource == 2) { // Rays:
            // Rays have a single category and element, so type 2 ignores categorySource and
            // elementSource and always resolves to AEMET.
            isRays = true;
            // Rays - Spain:
            // AEMET:
            isAemet = true;
        }
        else if (typeSource == 3) { // AtmosphericForecast:
            // Types 3 and 4 are served only by Meteogalicia. Any category and element code under
            // them yields a MeteoGaliciaSource, including codes outside the lists built below, so
            // range checking is left to the constructed Source or the caller.
            isAtmosphericForecast = true;
            // Meteogalicia:
            isMeteogalicia = true;
        }
        else if (typeSource == 4) { // OceanographicForecast:
            // Same pattern as type 3: the provider is fixed and the category and element codes are
            // passed through unchecked.
            isOceanographicForecast = true;
            // Meteogalicia:
            isMeteogalicia = true;
        }
        else {
            // Reached only for a typeSource outside 0 to 4. The three codes are logged joined by
            // dashes, so getSource(7, 0, 0, r) logs 7-0-0. The caller gets null and must handle a
            // missing source.
            Log.e(TAG, "Error! Source not found: " + typeSource + "-" + categorySource + "-" + elementSource);
            return null;
        }

        // Fill with the data:
        if(isMeteogalicia) {
            // Meteogalicia:
            return new MeteoGaliciaSource(typeSource, categorySource, elementSource,
                    isRainRadar, isSatellite, isRays, isAtmosphericForecast, isOceanographicForecast, resources);
        }
        else if(isAemet) {
            // AEMET:
            return new AEMETSource(typeSource, categorySource, elementSource,
                    isRainRadar, isSatellite, isRays, isAtmosphericForecast, isOceanographicForecast, resources);
        }
        else if(isIpma) {
            // IPMA:
            return new IPMASource(typeSource, categorySource, elementSource,
                    isRainRadar, isSatellite, isRays, isAtmosphericForecast, isOceanographicForecast, resources);
        }
        else if(isNoaa) {
            // Noaa:
            return new NOAASource(typeSource, categorySource, elementSource,
                    isRainRadar, isSatellite, isRays, isAtmosphericForecast, isOceanographicForecast, resources);
        }
        else {
            // Reached when typeSource was valid but the category or element code matched no
            // provider. It logs the same dash-joined triple as the earlier error, so the two
            // failure cases cannot be told apart from the log text alone.
            Log.e(TAG, "Error! Source not found: " + typeSource + "-" + categorySource + "-" + elementSource);
            return null;
        }
    }

    /**
     * Builds the three rain radar categories. Each Category gets the category code getSource
     * expects under type 0, a title string, its element list and the flag true, which every
     * category built in this class passes.
     */
    public static List<Category> getRainRadarCategories() {
        // A new ArrayList on each call, so a caller may add to or reorder it without affecting
        // later calls.
        List<Category> rainRadarCategories = new ArrayList<>();
        // 0) Rain radar - Iberian Peninsula:
        rainRadarCategories.add(new Category(0, R.string.rain_radar_iberian,
                getRainRadarIberian(), true));
        // 1) Rain radar - Spain:
        rainRadarCategories.add(new Category(1, R.string.rain_radar_spain,
                getRainRadarSpain(), true));
        // 2) Rain radar - Portugal:
        rainRadarCategories.add(new Category(2, R.string.rain_radar_portugal,
                getRainRadarPortugal(), true));

        // Position in the returned list equals the category code, 0 to 2, so a caller can index by
        // code.
        return rainRadarCategories;
    }

    /**
     * Seven satellite categories, codes 0 to 6 in list order. Codes 4 to 6 are the ones getSource
     * routes to NOAASource.
     */
    public static List<Category> getSatelliteCategories() {
        List<Category> satelliteCategories = new ArrayList<>();
        // 0) Satellite - Globe:
        satelliteCategories.add(new Category(0, R.string.satellite_globe,
                getSatelliteGlobe(), true));
        // 1) Satellite - Western Europe and North Africa:
        satelliteCategories.add(new Category(1, R.string.satellite_west_eur_afr,
                getSatelliteWestEurAfr(), true));
        // 2) Satellite - Iberian Peninsula:
        satelliteCategories.add(new Category(2, R.string.satellite_iberian,
                getSatelliteIberian(), true));
        // 3) Satellite - Portugal:
        satelliteCategories.add(new Category(3, R.string.satellite_portugal,
                getSatellitePortugal(), true));
        // 4) Satellite - United States
        satelliteCategories.add(new Category(4, R.string.satellite_usa,
                getSatelliteUSA(), true));
        // 5) Satellite - Caribbean
        satelliteCategories.add(new Category(5, R.string.satellite_caribbean,
                getSatelliteCaribbean(), true));
        // 6) Satellite - Mexico
        satelliteCategories.add(new Category(6, R.string.satellite_mexico,
                getSatelliteMexico(), true));
        // Index and category code agree for all seven entries, matching the category branches in
        // getSource.
        return satelliteCategories;
    }

    /**
     * Only one category, code 0, whose single element is the AEMET rays map that getSource returns
     * for type 2.
     */
    public static List<Category> getRaysCategories() {
        List<Category> raysCategories = new ArrayList<>();
        // 0) Rays - Spain:
        raysCategories.add(new Category(0, R.string.rays_spain,
                getRaysSpain(), true));
        return raysCategories;
    }

    /**
     * Eight atmospheric forecast categories with codes 0 to 7. The element builders are declared
     * in a different order: category 2 takes getAtmosphericForecastSpain and category 3 takes
     * getAtmosphericForecastGalicia. Each element's own category code still matches the slot it is
     * added to.
     */
    public static List<Category> getAtmosphericForecastCategories() {
        List<Category> atmosphericForecastCategories = new ArrayList<>();
        // 0) Forecast - Europa:
        atmosphericForecastCategories.add(new Category(0, R.string.atmospheric_forecast_europa,
                getAtmosphericForecastEurope(), true));
        // 1) Forecast - Atlantic
        atmosphericForecastCategories.add(new Category(1, R.string.atmospheric_forecast_atlantic,
                getAtmosphericForecastAtlantic(), true));
        // 2) Forecast - Iberian Peninsula:
        atmosphericForecastCategories.add(new Category(2, R.string.atmospheric_forecast_spain,
                getAtmosphericForecastSpain(), true));
        // 3) Forecast - Galicia - Northern Portugal:
        atmosphericForecastCategories.add(new Category(3, R.string.atmospheric_forecast_galicia,
                getAtmosphericForecastGalicia(), true));
        // 4) Forecast - A Coruña:
        atmosphericForecastCategories.add(new Category(4, R.string.atmospheric_forecast_coruna,
                getAtmosphericForecastCoruna(), true));
        // 5) Forecast - Lugo:
        atmosphericForecastCategories.add(new Category(5, R.string.atmospheric_forecast_lugo,
                getAtmosphericForecastLugo(), true));
        // 6) Forecast - Ourense:
        atmosphericForecastCategories.add(new Category(6, R.string.atmospheric_forecast_ourense,
                getAtmosphericForecastOurense(), true));
        // 7) Forecast - Pontevedra:
        atmosphericForecastCategories.add(new Category(7, R.string.atmospheric_forecast_pontevedra,
                getAtmosphericForecastPontevedra(), true));

        // Index equals category code here too, so position 2 holds the Spain list even though that
        // builder is declared last.
        return atmosphericForecastCategories;
    }

    /**
     * Three oceanographic categories, codes 0 to 2. Every element under them is Meteogalicia,
     * which matches the fixed provider in the type 4 branch of getSource.
     */
    public static List<Category> getOceanographicForecastCategories() {
        List<Category> oceanographicForecastCategories = new ArrayList<>();
        // 0) Forecast - East Atlantic:
        oceanographicForecastCategories.add(new Category(0, R.string.oceanographic_forecast_atlantic,
                getOceanographicForecastAtlantic(), true));
        // 1) Forecast - Iberian Peninsula coast:
        oceanographicForecastCategories.add(new Category(1, R.string.oceanographic_forecast_iberian,
                getOceanographicForecastIberian(), true));
        // 2) Forecast - Galician coast:
        oceanographicForecastCategories.add(new Category(2, R.string.oceanographic_forecast_galicia,
                getOceanographicForecastGalicia(), true));

        return oceanographicForecastCategories;
    }

    // ***************************************************************
    //                          Rain Radar
    // ***************************************************************

    private static List<Element> getRainRadarIberian() {
        // Each Element is built from a provider name string, a title string, the type, category
        // and element codes in that order, and a drawable. Here 0, 0, 0 is the only rain radar
        // Iberian triple getSource maps to a provider.
        List<Element> allElements = new ArrayList<>();
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_iberian_aemet, 0, 0, 0, R.drawable.radariberianpeninsulaaemet));
        return allElements;
    }

    /**
     * Sixteen Spain radar elements with codes 0 to 15, added in code order so list position and
     * element code agree.
     */
    private static List<Element> getRainRadarSpain() {
        List<Element> allElements = new ArrayList<>();

        // AEMET:
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_alm, 0, 1, 0, R.drawable.radareasternandalusiaaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_mal, 0, 1, 1, R.drawable.radarcentralandalusiaaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_sev, 0, 1, 2, R.drawable.radarwesternandalusiaaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_zar, 0, 1, 3, R.drawable.radararagonaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_ast, 0, 1, 4, R.drawable.radarasturiasaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_pal, 0, 1, 5, R.drawable.radarcastileandleonaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_bar, 0, 1, 6, R.drawable.radarcataloniaaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_cac, 0, 1, 7, R.drawable.radarextremaduraaemet));

        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.rain_radar_spain_meteogalicia, 0, 1, 8, R.drawable.radargaliciameteogalicia));

        // AEMET:
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_acor, 0, 1, 9, R.drawable.radargaliciaaemet));
        // From code 9 on, the entries are AEMET again. getSource recognises only code 8 as
        // Meteogalicia, so inserting an entry before it or renumbering would send entries to the
        // wrong Source subclass unless that branch changes too.
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_ibal, 0, 1, 10, R.drawable.radarbalearicislandsaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_can, 0, 1, 11, R.drawable.radarcanarianislandsaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_mad, 0, 1, 12, R.drawable.radarmadridaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_mur, 0, 1, 13, R.drawable.radarmurciaaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_viz, 0, 1, 14, R.drawable.radarbasquecountryaemet));
        allElements.add(new Element(R.string.aemet, R.string.rain_radar_spain_aemet_val, 0, 1, 15, R.drawable.radarvalenciaaemet));

        return allElements;
    }

    /**
     * Portugal radar elements 0 to 2, all IPMA. getSource returns IPMASource for any element in
     * category 2, so adding an entry here needs no change there.
     */
    private static List<Element> getRainRadarPortugal() {
        List<Element> allElements = new ArrayList<>();
        allElements.add(new Element(R.string.ipma, R.string.rain_radar_portugal_ipma_mosaico, 0, 2, 0, R.drawable.radarportugalipma));
        allElements.add(new Element(R.string.ipma, R.string.rain_radar_portugal_ipma_lisboa, 0, 2, 1, R.drawable.radarnorthportugalipma));
        allElements.add(new Element(R.string.ipma, R.string.rain_radar_portugal_ipma_cavalos, 0, 2, 2, R.drawable.radarsouthportugalipma));
        return allElements;
    }

    // ***************************************************************
    //                          Satellite
    // ***************************************************************

    private static List<Element> getSatelliteGlobe() {
        // Element 0 is AEMET and element 1 is IPMA, the only two codes getSource checks in
        // satellite category 0. A third entry here would get null from getSource.
        List<Element> allElements = new ArrayList<>();

        // AEMET:
        allElements.add(new Element(R.string.aemet, R.string.satellite_globe_aemet, 1, 0, 0, R.drawable.satellitevisibleglobalaemet));

        // IPMA:
        allElements.add(new Element(R.string.ipma, R.string.satellite_globe_ipma, 1, 0, 1, R.drawable.satellitevisibleeuropeanhemisphereipma));

        return allElements;
    }

    /**
     * Nine entries interleave three providers by product: visible images at codes 0 to 3, infrared
     * at 4 to 7 and air masses at 8. The provider of each code must fall in the matching set
     * getSource tests for category 1, so reordering these lines changes which Source class a code
     * produces.
     */
    private static List<Element> getSatelliteWestEurAfr() {
        List<Element> allElements = new ArrayList<>();
        // Visible:
        allElements.add(new Element(R.string.aemet, R.string.satellite_west_eur_afr_aemet_visible, 1, 1, 0, R.drawable.satellitevisiblewesterneuropenorthafricaaemet));
        allElements.add(new Element(R.string.meteogalicia, R.string.satellite_west_eur_afr_meteogalicia_visible, 1, 1, 1, R.drawable.satellitevisiblewesterneuropenorthafricameteogalicia));
        allElements.add(new Element(R.string.ipma, R.string.satellite_west_eur_afr_ipma_visible, 1, 1, 2, R.drawable.satellitevisiblewesterneuropenorthafricaipma));
        allElements.add(new Element(R.string.meteogalicia, R.string.satellite_west_eur_afr_meteogalicia_visible_color, 1, 1, 3, R.drawable.satellitevisiblecolorwesterneuropenorthafricameteogalicia));
        // Infrared:
        allElements.add(new Element(R.string.aemet, R.string.satellite_west_eur_afr_aemet_ir, 1, 1, 4, R.drawable.satelliteinfraredwesterneuropenorthafricaaemet));
        allElements.add(new Element(R.string.meteogalicia, R.string.satellite_west_eur_afr_meteogalicia_ir, 1, 1, 5, R.drawable.satelliteinfraredwesterneuropenorthafricameteogalicia));
        allElements.add(new Element(R.string.ipma, R.string.satellite_west_eur_afr_ipma_ir, 1, 1, 6, R.drawable.satelliteinfraredwesterneuropenorthafricaipma));
        allElements.add(new Element(R.string.meteogalicia, R.string.satellite_west_eur_afr_meteogalicia_ir_color, 1, 1, 7, R.drawable.satelliteinfraredcolorwesterneuropenorthafricameteogalicia));
        // AirMasses:
        allElements.add(new Element(R.string.aemet, R.string.satellite_west_eur_afr_aemet_air, 1, 1, 8, R.drawable.satelliteairmasseswesterneuropenorthafricaaemet));
        return allElements;
    }

    /**
     * Single IPMA element under category 2. getSource picks IPMA for this category without
     * checking the element code.
     */
    private static List<Element> getSatelliteIberian() {
        List<Element> allElements = new ArrayList<>();
        // IPMA:
        allElements.add(new Element(R.string.ipma, R.string.satellite_iberian_ipma_ir, 1, 2, 0, R.drawable.satelliteinfrarediberianpeninsulaipma));
        return allElements;
    }

    /**
     * Single IPMA element under category 3, resolved like category 2 with no element check.
     */
    private static List<Element> getSatellitePortugal() {
        List<Element> allElements = new ArrayList<>();
        // IPMA:
        allElements.add(new Element(R.string.ipma, R.string.satellite_portugal_combined, 1, 3, 0, R.drawable.satellitecombinedportugalipma));
        return allElements;
    }

    /**
     * Twelve NOAA elements in four regional groups of three, each ordered infrared, visible, water
     * vapour. Each region therefore starts at a multiple of three: eastern 0, western 3, Alaska 6,
     * Hawaii 9. For example, code 7 is the visible Alaska image.
     */
    private static List<Element> getSatelliteUSA() {
        List<Element> allElements = new ArrayList<>();
        // Noaa:
        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_eastern_ir, 1, 4, 0, R.drawable.satelliteinfraredeasternusanoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_eastern_visible, 1, 4, 1, R.drawable.satellitevisibleeasternusanoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_eastern_water_vapor, 1, 4, 2, R.drawable.satellitewatervaporeasternusanoaa));

        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_western_ir, 1, 4, 3, R.drawable.satelliteinfraredwesternusanoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_western_visible, 1, 4, 4, R.drawable.satellitevisiblewesternusanoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_western_water_vapor, 1, 4, 5, R.drawable.satellitewatervaporwesternusanoaa));

        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_alaska_ir, 1, 4, 6, R.drawable.satelliteinfraredalaskanoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_alaska_visible, 1, 4, 7, R.drawable.satellitevisiblealaskanoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_alaska_water_vapor, 1, 4, 8, R.drawable.satellitewatervaporalaskanoaa));

        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_hawaii_ir, 1, 4, 9, R.drawable.satelliteinfraredhawaiinoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_hawaii_visible, 1, 4, 10, R.drawable.satellitevisiblehawaiinoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_usa_noaa_hawaii_water_vapor, 1, 4, 11, R.drawable.satellitewatervaporhawaiinoaa));
        return allElements;
    }

    /**
     * Uses the same infrared, visible, water vapour order as each USA group, with codes 0 to 2
     * under category 5.
     */
    private static List<Element> getSatelliteCaribbean() {
        List<Element> allElements = new ArrayList<>();
        // Noaa:
        allElements.add(new Element(R.string.noaa, R.string.satellite_caribbean_noaa_ir, 1, 5, 0, R.drawable.satelliteinfraredcaribbeanseanoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_caribbean_noaa_visble, 1, 5, 1, R.drawable.satellitevisiblecaribbeanseanoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_caribbean_noaa_water_vapor, 1, 5, 2, R.drawable.satellitewatervaporcaribbeanseanoaa));
        return allElements;
    }

    /**
     * Same three-product layout as the Caribbean list, under category 6. getSource treats
     * categories 4 to 6 alike, so any element here becomes a NOAASource.
     */
    private static List<Element> getSatelliteMexico() {
        List<Element> allElements = new ArrayList<>();
        // Noaa:
        allElements.add(new Element(R.string.noaa, R.string.satellite_mexico_noaa_ir, 1, 6, 0, R.drawable.satelliteinfraredgulfofmexiconoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_mexico_noaa_visble, 1, 6, 1, R.drawable.satellitevisiblegulfofmexiconoaa));
        allElements.add(new Element(R.string.noaa, R.string.satellite_mexico_noaa_water_vapor, 1, 6, 2, R.drawable.satellitewatervaporgulfofmexiconoaa));
        return allElements;
    }

    // ***************************************************************
    //                            Rays
    // ***************************************************************

    private static List<Element> getRaysSpain() {
        // The rays type has just this one element, coded 2, 0, 0.
        List<Element> allElements = new ArrayList<>();
        // AEMET:
        allElements.add(new Element(R.string.aemet, R.string.rays_spain_aemet, 2, 0, 0, R.drawable.raysspainaemet));
        return allElements;
    }

    // ***************************************************************
    //                          Forecast
    // ***************************************************************

    private static List<Element> getAtmosphericForecastEurope() {
        // Europe forecast elements 0 to 4 with temperature, wind, rain, humidity and cloud titles.
        // It is the only atmospheric list without a snow title, so its codes stop at 4 while the
        // others reach 5.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_europa_meteogalicia_temperature, 3, 0, 0, R.drawable.temperaturewesterneuropenorthafrica16daysmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_europa_meteogalicia_wind, 3, 0, 1, R.drawable.windwesterneuropenorthafrica16daysmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_europa_meteogalicia_rain, 3, 0, 2, R.drawable.rainwesterneuropenorthafrica16daysmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_europa_meteogalicia_humidity, 3, 0, 3, R.drawable.rhwesterneuropenorthafrica16daysmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_europa_meteogalicia_clouds, 3, 0, 4, R.drawable.totalcloudswesterneuropenorthafrica16daysmeteogalicia));
        return allElements;
    }

    private static List<Element> getAtmosphericForecastAtlantic() {
        // Same first five products as the Europe list, plus snow at code 5. The remaining
        // atmospheric lists keep this six-entry order.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_atlantic_meteogalicia_temperature, 3, 1, 0, R.drawable.temperaturewesterneuropenorthafrica4daysmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_atlantic_meteogalicia_wind, 3, 1, 1, R.drawable.windwesterneuropenorthafrica4daysmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_atlantic_meteogalicia_rain, 3, 1, 2, R.drawable.rainwesterneuropenorthafrica4daysmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_atlantic_meteogalicia_humidity, 3, 1, 3, R.drawable.rhwesterneuropenorthafrica4daysmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_atlantic_meteogalicia_clouds, 3, 1, 4, R.drawable.totalcloudswesterneuropenorthafrica4daysmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_atlantic_meteogalicia_snow, 3, 1, 5, R.drawable.snowwesterneuropenorthafrica4daysmeteogalicia));
        return allElements;
    }

    private static List<Element> getAtmosphericForecastGalicia() {
        // Carries category code 3, matching the slot getAtmosphericForecastCategories adds it at,
        // right after the Spain list at 2.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_galicia_meteogalicia_temperature, 3, 3, 0, R.drawable.temperaturegalicianorthportugalmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_galicia_meteogalicia_wind, 3, 3, 1, R.drawable.windgalicianorthportugalmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_galicia_meteogalicia_rain, 3, 3, 2, R.drawable.raingalicianorthportugalmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_galicia_meteogalicia_humidity, 3, 3, 3, R.drawable.rhgalicianorthportugalmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_galicia_meteogalicia_clouds, 3, 3, 4, R.drawable.totalcloudsgalicianorthportugalmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_galicia_meteogalicia_snow, 3, 3, 5, R.drawable.snowgalicianorthportugalmeteogalicia));
        return allElements;
    }

    private static List<Element> getAtmosphericForecastCoruna() {
        // The four province lists use categories 4 to 7 with the same six element codes. A given
        // code means the same product in each; for example, code 1 is the wind map for A Coruña,
        // Lugo, Ourense and Pontevedra alike.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_coruna_meteogalicia_temperature, 3, 4, 0, R.drawable.temperatureacorunhameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_coruna_meteogalicia_wind, 3, 4, 1, R.drawable.windacorunhameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_coruna_meteogalicia_rain, 3, 4, 2, R.drawable.rainacorunhameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_coruna_meteogalicia_humidity, 3, 4, 3, R.drawable.rhacorunhameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_coruna_meteogalicia_clouds, 3, 4, 4, R.drawable.totalcloudsacorunhameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_coruna_meteogalicia_snow, 3, 4, 5, R.drawable.snowacorunhameteogalicia));
        return allElements;
    }

    private static List<Element> getAtmosphericForecastLugo() {
        // Category 5, laid out exactly like the A Coruña list with only the region in titles and
        // drawables changed.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_lugo_meteogalicia_temperature, 3, 5, 0, R.drawable.temperaturelugometeogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_lugo_meteogalicia_wind, 3, 5, 1, R.drawable.windlugometeogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_lugo_meteogalicia_rain, 3, 5, 2, R.drawable.rainlugometeogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_lugo_meteogalicia_humidity, 3, 5, 3, R.drawable.rhlugometeogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_lugo_meteogalicia_clouds, 3, 5, 4, R.drawable.totalcloudslugometeogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_lugo_meteogalicia_snow, 3, 5, 5, R.drawable.snowlugometeogalicia));
        return allElements;
    }

    private static List<Element> getAtmosphericForecastOurense() {
        // Category 6, same six-product order.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_ourense_meteogalicia_temperature, 3, 6, 0, R.drawable.temperatureourensemeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_ourense_meteogalicia_wind, 3, 6, 1, R.drawable.windourensemeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_ourense_meteogalicia_rain, 3, 6, 2, R.drawable.rainourensemeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_ourense_meteogalicia_humidity, 3, 6, 3, R.drawable.rhourensemeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_ourense_meteogalicia_clouds, 3, 6, 4, R.drawable.totalcloudsourensemeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_ourense_meteogalicia_snow, 3, 6, 5, R.drawable.snowourensemeteogalicia));
        return allElements;
    }

    private static List<Element> getAtmosphericForecastPontevedra() {
        // Category 7, the last atmospheric category code, same six-product order.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_pontevedra_meteogalicia_temperature, 3, 7, 0, R.drawable.temperaturepontevedrameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_pontevedra_meteogalicia_wind, 3, 7, 1, R.drawable.windpontevedrameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_pontevedra_meteogalicia_rain, 3, 7, 2, R.drawable.rainpontevedrameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_pontevedra_meteogalicia_humidity, 3, 7, 3, R.drawable.rhpontevedrameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_pontevedra_meteogalicia_clouds, 3, 7, 4, R.drawable.totalcloudspontevedrameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_pontevedra_meteogalicia_snow, 3, 7, 5, R.drawable.snowpontevedrameteogalicia));
        return allElements;
    }

    private static List<Element> getAtmosphericForecastSpain() {
        // Declared after the province lists but coded as category 2, so it is the third entry of
        // the atmospheric category list.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_spain_meteogalicia_temperature, 3, 2, 0, R.drawable.temperatureiberianpeninsulameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_spain_meteogalicia_wind, 3, 2, 1, R.drawable.windiberianpeninsulameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_spain_meteogalicia_rain, 3, 2, 2, R.drawable.rainiberianpeninsulameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_spain_meteogalicia_humidity, 3, 2, 3, R.drawable.rhiberianpeninsulameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_spain_meteogalicia_clouds, 3, 2, 4, R.drawable.totalcloudsiberianpeninsulameteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.atmospheric_forecast_spain_meteogalicia_snow, 3, 2, 5, R.drawable.snowiberianpeninsulameteogalicia));
        return allElements;
    }

    private static List<Element> getOceanographicForecastAtlantic() {
        // Sea water temperature at element 0 and wave height at 1, under type 4, category 0.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.oceanographic_forecast_atlantic_meteogalicia_temperature, 4, 0, 0, R.drawable.seawatertemperatureeasternatlanticmeteogalicia));
        allElements.add(new Element(R.string.meteogalicia, R.string.oceanographic_forecast_atlantic_meteogalicia_wave, 4, 0, 1, R.drawable.waveheighteasternatlanticmeteogalicia));
        return allElements;
    }

    private static List<Element> getOceanographicForecastIberian() {
        // The Iberian coast has only a wave height entry, element 0 of category 1.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.oceanographic_forecast_iberian_meteogalicia_wave, 4, 1, 0, R.drawable.waveheightiberiancoastmeteogalicia));
        return allElements;
    }

    private static List<Element> getOceanographicForecastGalicia() {
        // The Galician coast, category 2, also has a lone wave height entry. Its title and
        // drawable differ from the Iberian one only in region.
        List<Element> allElements = new ArrayList<>();
        // Meteogalicia:
        allElements.add(new Element(R.string.meteogalicia, R.string.oceanographic_forecast_galicia_meteogalicia_wave, 4, 2, 0, R.drawable.waveheightgaliciancoastmeteogalicia));
        return allElements;
    }
}
