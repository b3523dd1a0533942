/*
 * Wraps the gdx-pay purchase system for a single full-version entitlement. initiate registers the
 * offer for a given store and installs an observer, which restores past purchases once it is
 * installed. A restored or new transaction with that identifier sets the full-version flag and
 * stores a marker in preferences.
 */
package com.valtarix.mmb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;

public final class IAPMod {

	public static final String testFullVer="com.valtarix.mmb.fv50rs";
	
	public static PurchaseManagerConfig purchaseManagerConfig = new PurchaseManagerConfig();

	/**
	 * Returns the flag as a whole, so the result is true if the full version was unlocked earlier,
	 * even when this transaction is for another item.
	 */
	protected static boolean checkTransaction(Transaction transaction){
		
		if(transaction.getIdentifier().equals(testFullVer)){
			MMB.prefs.putString("Edition", "mflromuvsnblei");
			MMB.prefs.flush();
			MMB.fullVersion = true;
		}
		return MMB.fullVersion;
	}
	
	public static void initiate(String storeKey, Object storeValue){
		if(PurchaseSystem.hasManager()){
			// Both a non-empty store key and a non-null value are needed; otherwise nothing is
			// installed.
			if (!storeKey.equals("") && storeValue!=null){
				purchaseManagerConfig.addStoreParam(storeKey, storeValue);
				
				purchaseManagerConfig.addOffer(new Offer().setType(OfferType.ENTITLEMENT)
						.setIdentifier(testFullVer)
						.putIdentifierForStore(storeKey, testFullVer));
					
				PurchaseSystem.install(new PurchaseObserver(){
					@Override
					public void handleInstall (){
						Gdx.app.log("MMB","PurchaseObserver: handleInstall successful.");
						// Restoring right after install applies again any purchase made in an
						// earlier run.
						PurchaseSystem.purchaseRestore();
					}
					
					@Override
					public void handleInstallError (Throwable e){
						Gdx.app.log("MMB","PurchaseObserver: Error during handle install: " + e.getMessage()); 
					}
					
					@Override
					public void handleRestore (Transaction[] transactions){
						for (int i = 0; i < transactions.length; i++){
							// Stops at the first transaction after which the full version is
							// unlocked.
							if(checkTransaction(transactions[i]))break;
						}
					}
					
					@Override
					public void handleRestoreError (Throwable e){
						Gdx.app.log("MMB","PurchaseObserver: Error during handle restore: " + e.getMessage());
					}
					
					@Override
					public void handlePurchaseCanceled (){
						Gdx.app.log("MMB", "PurchaseObserver: Purchase Cancelled.");	
					}
					
					@Override
					public void handlePurchase (Transaction transaction){
					
						checkTransaction(transaction);						
						Gdx.app.log("MMB","PurchaseObserver: Purchased: " + transaction.getIdentifier());
						
					}
					
					@Override
					public void handlePurchaseError (Throwable e){
						Gdx.app.log("MMB","PurchaseObserver: Error during purchase: " + e.getMessage());
						
					}
				}, purchaseManagerConfig);
			}else{
				Gdx.app.log("MMB","Store Parameters are invalid.");
			}
		}else{
			Gdx.app.log("MMB","Purchase Manager Not Found!");
		}
	}
	
	/**
	 * Without a manager this only logs a line; the result of a purchase arrives through the
	 * observer.
	 */
	public static void requestPurchase(String itemID){
		if(PurchaseSystem.hasManager()){
			PurchaseSystem.purchase(itemID);
		}else{
			Gdx.app.log("MMB","Purchase Manager Not Found!");
		}
	}

}
