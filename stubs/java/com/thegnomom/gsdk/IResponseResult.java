// Stand-in for the GSDK library's answer callback (the library is not served).
package com.thegnomom.gsdk;

public interface IResponseResult {

    void onSuccess(boolean result);

    void onFailure();
}
