package com.valtavel.customer.main;

/**
 * The city-partner page: the web page named by the "URL" extra, shown as PrivacyPolicyActivity shows its page.
 */
public class CityParterActivity extends PrivacyPolicyActivity {
}
