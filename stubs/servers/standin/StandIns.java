/*
 * Starts the stand-in servers on this machine and points the app's settings (the base URL system
 * properties the README names) at them.
 */
package standin;

import java.io.IOException;

public class StandIns {
    public final AccountServer account = new AccountServer();
    public final FitbitServer fitbit = new FitbitServer();
    public final MyFitnessPalServer myFitnessPal;
    public final WeatherServer weather;

    public StandIns() throws IOException {
        myFitnessPal = new MyFitnessPalServer();
        weather = new WeatherServer();
    }

    public static StandIns start() throws IOException {
        StandIns standIns = new StandIns();
        standIns.account.start();
        standIns.fitbit.start();
        standIns.myFitnessPal.start();
        standIns.weather.start();
        System.setProperty("waterlogged.auth.url", standIns.account.url());
        System.setProperty("waterlogged.fitbit.url", standIns.fitbit.url());
        System.setProperty("waterlogged.mfp.url", standIns.myFitnessPal.url());
        System.setProperty("waterlogged.weather.url", standIns.weather.url());
        return standIns;
    }

    public void stop() {
        account.stop();
        fitbit.stop();
        myFitnessPal.stop();
        weather.stop();
    }
}
