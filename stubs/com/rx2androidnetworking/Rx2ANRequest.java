// Stand-in for Fast Android Networking's Rx2ANRequest and its builders: the request runs when the observable is
// subscribed (on the subscriber's scheduler) and emits the parsed answer.
package com.rx2androidnetworking;

import com.androidnetworking.common.ANRequest;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

public class Rx2ANRequest extends ANRequest {

    Rx2ANRequest(BaseBuilder spec) {
        super(spec);
    }

    public <T> Observable<T> getParseObservable(final TypeToken<T> typeToken) {
        return Observable.fromCallable(() -> executeForParsed(typeToken));
    }

    public static class PostRequestBuilder extends ANRequest.PostRequestBuilder {
        public PostRequestBuilder(String url) {
            super(url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }

    public static class GetRequestBuilder extends ANRequest.GetRequestBuilder {
        public GetRequestBuilder(String url) {
            super(url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }

    public static class MultiPartBuilder extends ANRequest.MultiPartBuilder {
        public MultiPartBuilder(String url) {
            super(url);
        }

        @Override
        public Rx2ANRequest build() {
            return new Rx2ANRequest(this);
        }
    }
}
