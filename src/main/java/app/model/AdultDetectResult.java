package app.model;

/**
 * Reply of the adult-image detection API: {"result":{"normal":..,"soft":..,"adult":..}}.
 */
public final class AdultDetectResult {
    public DetectAdultStatus result;

    @Override
    public String toString() {
        return "AdultDetectResult(result=" + result + ")";
    }
}
