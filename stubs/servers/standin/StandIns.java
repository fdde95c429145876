/*
 * Starts the stand-in servers on this machine and points the app's settings (the base URL system
 * properties the README names) at them, for a test or the start (a JUnit rule), then stops them.
 */
package standin;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.UncheckedIOException;

public class StandIns extends ExternalResource {
    public final AccountServer account = new AccountServer();
    public final FitbitServer fitbit = new FitbitServer();
    public final MyFitnessPalServer myFitnessPal;
    public final WeatherServer weather;

    public StandIns() {
        try {
            myFitnessPal = new MyFitnessPalServer();
            weather = new WeatherServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    protected void before() throws IOException {
        account.start();
        fitbit.start();
        myFitnessPal.start();
        weather.start();
        System.setProperty("waterlogged.auth.url", account.url());
        System.setProperty("waterlogged.fitbit.url", fitbit.url());
        System.setProperty("waterlogged.mfp.url", myFitnessPal.url());
        System.setProperty("waterlogged.weather.url", weather.url());
    }

    @Override
    protected void after() {
        account.stop();
        fitbit.stop();
        myFitnessPal.stop();
        weather.stop();
    }
}
