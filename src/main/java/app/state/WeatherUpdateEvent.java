/*
 * Defines message, toggle and result callbacks whose bodies are empty, so calling them has no
 * effect.
 */
package app.state;

public class WeatherUpdateEvent {
    public void onMessage(String message){

    }

    public void onToggle(boolean toggle){

    }

    public void onResult(String result){

    }

}
