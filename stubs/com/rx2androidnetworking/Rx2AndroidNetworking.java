// Stand-in for Fast Android Networking's RxJava 2 entry point (com.rx2androidnetworking; served only as an AAR
// that Maven Central does not hold).
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {

    private Rx2AndroidNetworking() {
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}
