/*
 * Contract for asking for about-us content for one merchant id.
 */
package com.alsazo.about.intractor;

public interface IAboutUsActivityIntractor {
    void GetAboutUsData(int MerchantId);
}
