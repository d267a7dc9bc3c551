/*
 * Mutable holder for one ResultData reference, which is null until setResult is called.
 */
package app.state;

import lib.model.ResultData;

public class ResultState {

    public ResultData result;

    public ResultData getResult() {
        return result;
    }

    public void setResult(ResultData result) {
        this.result = result;
    }
}
