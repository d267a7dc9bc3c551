package lib.model;

/**
 * One result kept by app.state.ResultState.
 */
public class ResultData {
}
