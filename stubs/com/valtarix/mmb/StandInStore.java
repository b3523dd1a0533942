package com.valtarix.mmb;

import java.util.ArrayList;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

/**
 * Stand-in for the app store's billing service, which the desktop does not have. It is gdx-pay's
 * purchase manager on the desktop and answers as the store does for a player who has paid for
 * nothing: it installs, restores no transaction and cancels every purchase. Only a test's own call
 * to paid() makes it answer with a bought transaction; nothing in the game calls it.
 */
public class StandInStore implements PurchaseManager {
    PurchaseObserver observer;
    final ArrayList<String> bought=new ArrayList<>();

    /** For tests only: from now on the player has paid for the identifier. */
    public void paid(String identifier) {
        bought.add(identifier);
    }

    @Override
    public String storeName() {
        return "StandInStore";
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer=observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer!=null;
    }

    @Override
    public void dispose() {
        observer=null;
    }

    @Override
    public void purchase(String identifier) {
        if(bought.contains(identifier))
            observer.handlePurchase(transaction(identifier));
        else
            observer.handlePurchaseCanceled();
    }

    @Override
    public void purchaseRestore() {
        Transaction[] transactions=new Transaction[bought.size()];
        for(int i=0;i<transactions.length;i++)
            transactions[i]=transaction(bought.get(i));
        observer.handleRestore(transactions);
    }

    @Override
    public Information getInformation(String identifier) {
        return Information.UNAVAILABLE;
    }

    Transaction transaction(String identifier) {
        Transaction transaction=new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        return transaction;
    }
}
