package com.solberen.android.easyapp.modules.models.apiproxy;

/**
 * The proxy answers for the Volusion web module in the same {"cartUrl": "..."} shape as a store.
 */
public class EAVolusionWebStoreUrls extends EAStore {
}
