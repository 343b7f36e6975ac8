package unnamed;

/**
 * Final binding of the builder's self type, so chained calls return RequestBuilder.
 */
public final class RequestBuilder<TranscodeType>
    extends BaseRequestBuilder<RequestBuilder<TranscodeType>, TranscodeType> {
}
